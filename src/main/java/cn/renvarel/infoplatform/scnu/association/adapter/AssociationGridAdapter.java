/*
 * Feeds a grid with one cell per association, showing its head image loaded through ImageLoader
 * and its name. setAssociations only replaces the list reference, so the caller must call
 * notifyDataSetChanged for the grid to show the new list.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of followed associations, one cell each with head and name.
 */
public final class AssociationGridAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList associations;
    private ImageLoader imageLoader;

    public AssociationGridAdapter(final Context context, final ArrayList associations)
    {
        super();
        this.context = context;
        this.associations = associations;
        // One ImageLoader per adapter, created with the same context as the cells.
        imageLoader = new ImageLoader(context);
    }

    public void setAssociations(final ArrayList associations)
    {
        this.associations = associations;
    }

    @Override
    public int getCount()
    {
        return associations.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return associations.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        // The position is used as the ID, so IDs do not stay with an association when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated only when there is no recycled cell; a recycled convertView is reused and
            // refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.association_grid_item, null);
        }
        Association association = (Association) associations.get(position);
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_association_grid_head);
        // Resets to the placeholder before loading, so a recycled cell does not keep the previous
        // association's head while the new one loads.
        head.setImageResource(R.drawable.user_head);
        imageLoader.displayImage(association.getHeadUrl(), head);
        ((TextView) convertView.findViewById(R.id.tv_association_grid_name)).setText(association.getName());
        return convertView;
    }
}
