/*
 * Lists associations, each row showing a head picture, an unread badge, the latest message and its
 * time, and the name. Rows are inflated once with a NoticeBadgeView attached to the head image and
 * cached in an InterestedAssociationHolder tag. The ImageLoader is passed in rather than built
 * here, and setItems swaps the backing list.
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
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.management.widget.NoticeBadgeView;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;

public final class InterestedAssociationAdapter extends BaseAdapter
{

    Context context;
    /**
     * Replaced as a whole by setItems.
     */
    private ArrayList items;

    private ImageLoader imageLoader;

    public InterestedAssociationAdapter(final Context context, final ArrayList signs,
            final ImageLoader imageLoader)
    {
        super();
        this.context = context;
        this.items = signs;
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the list without notifying the list view, so callers need notifyDataSetChanged for
     * the change to show.
     */
    public void setItems(final ArrayList items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        InterestedAssociationHolder holder;
        // Read before the view is set up because the head click listener needs it.
        final Association association = (Association) items.get(position);

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_interested_contact_list_item, null);
            holder = new InterestedAssociationHolder(this);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_contact_list_item_head);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_list_item_name);

            holder.contentView = (TextView) convertView.findViewById(R.id.tv_contact_list_item_some_content);

            holder.timeView = (TextView) convertView.findViewById(R.id.tv_contact_list_item_time);

            // init badge
            holder.badge = new NoticeBadgeView(context, holder.headView);
            // set badge's margin
            holder.badge.setBadgeMargin(0);
            // set background color for badge
            holder.badge.setBadgeBackgroundColor(context.getResources().getColor(R.color.pink));

            // The badge is made once per inflated row and travels with the holder, so recycled
            // rows keep their badge view.
            convertView.setTag(holder);
        }
        else
        {
            holder = (InterestedAssociationHolder) convertView.getTag();
        }
        // 设置头像的点击事件监听器
        holder.headView.setOnClickListener(new AssociationHeadClickListener(this, association));

        // The head picture is requested on every bind, even for reused rows.
        imageLoader.displayImage(association.getHeadUrl(), holder.headView);
        // Hidden first, so a recycled row does not keep the previous association's count. It is
        // shown only for a non-zero count: for example, 3 shows "3", and 0 leaves it hidden.
        holder.badge.hide();
        int newMessageCount = association.getNewMessageCount();
        if (newMessageCount != 0)
        {
            holder.badge.setText(String.valueOf(newMessageCount));
            holder.badge.show();
        }

        // An association with no article yet (latest time 0) shows no time.
        holder.timeView.setText(association.getLatestTime() == 0 ? "" : DateUtils.formatRelative(association.getLatestTime()));
        holder.contentView.setText(association.getLatestMessage());
        holder.nameView.setText(association.getName());

        return convertView;
    }
}
