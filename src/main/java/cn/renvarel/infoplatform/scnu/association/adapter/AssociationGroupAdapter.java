/*
 * Feeds an expandable list whose groups are the entries of a list and whose children are the
 * Association lists that a map holds under each group entry. Group rows and child rows are
 * inflated from the same item layout and cached in an AssociationGroupHolder set as the view's
 * tag. Group rows show a label and an expanded or collapsed marker. Child rows show an
 * association's head picture and name, loaded through one ImageLoader made for this adapter.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.List;
import java.util.Map;

public final class AssociationGroupAdapter extends BaseExpandableListAdapter
{
    /**
     * Group keys, each also used as the label cast to CharSequence in getGroupView, so entries
     * must be text.
     */
    private List groups;
    // 存放子项列表的map
    private Map childrenMap;

    private Context context;

    private ImageLoader imageLoader;

    public AssociationGroupAdapter(final Context context, final List groups,
            final Map childrenMap)
    {
        super();
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Looks up the group key at groupPosition, fetches that key's list from the map and returns
     * the entry at childPosition. The map must hold a list for every group key, or this throws
     * NullPointerException.
     */
    private Association getAssociation(final int groupPosition, final int childPosition)
    {
        return (Association) ((List) childrenMap.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition)
    {
        return getAssociation(groupPosition, childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, View convertView, final ViewGroup parent)
    {
        AssociationGroupHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_add_interested_list_item, null);
            holder = new AssociationGroupHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_add_interested_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_add_interested_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AssociationGroupHolder) convertView.getTag();
        }
        // The block view is made visible on every child row, including recycled ones.
        View block = convertView.findViewById(R.id.v_add_interested_block);
        block.setVisibility(View.VISIBLE);
        final Association association = getAssociation(groupPosition, childPosition);
        // Resets the head to the default picture first, so a recycled row whose association has a
        // null or empty head URL does not keep the previous row's picture.
        holder.image.setImageResource(R.drawable.user_head);
        if (association.getHeadUrl() != null && !"".equals(association.getHeadUrl()))
        {
            imageLoader.displayImage(association.getHeadUrl(), holder.image);
        }
        holder.name.setText(association.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition)
    {
        // Uses the same map lookup as getAssociation, so a group with no list here also throws.
        return ((List) childrenMap.get(groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(final int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
            final ViewGroup parent)
    {
        AssociationGroupHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_add_interested_list_item, null);
            holder = new AssociationGroupHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_add_interested_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_add_interested_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AssociationGroupHolder) convertView.getTag();
        }
        // rect2 marks an expanded group and rect1 a collapsed one. The marker is set on every bind
        // because a recycled row may have shown the other state.
        if (isExpanded)
        {
            holder.image.setImageResource(R.drawable.rect2);
        }
        else
        {
            holder.image.setImageResource(R.drawable.rect1);
        }
        holder.name.setText((CharSequence) groups.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        return true;
    }

}
