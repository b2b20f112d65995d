/*
 * Lists activity comments, one ActivityCommentEntity per row, showing the commenter's head
 * picture, user name, relative time and text. Rows are inflated once and cached in a CommentHolder
 * tag. The time is parsed from the entity's string with DateUtils.dateTimeFormat and then turned
 * into relative text.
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
import cn.renvarel.infoplatform.scnu.association.entity.ActivityCommentEntity;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.text.ParseException;
import java.util.List;

public final class CommentListAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Kept as given; rows read it by position on each bind.
     */
    private List comments;
    private ImageLoader imageLoader;

    public CommentListAdapter(final Context context, final List comments)
    {
        super();
        this.context = context;
        this.comments = comments;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount()
    {
        return comments.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return comments.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        CommentHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_comment_lv_item, null);
            holder = new CommentHolder(this);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_comment_item_head);
            holder.username = (TextView) convertView.findViewById(R.id.tv_comment_item_username);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_item_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_item_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CommentHolder) convertView.getTag();
        }
        // The default head is set first, replacing the picture a recycled row may still show.
        holder.head.setImageResource(R.drawable.user_head);
        // getHeadUrl is passed as is, with no null or empty check as the association adapters
        // have.
        imageLoader.displayImage(((ActivityCommentEntity) comments.get(position)).getHeadUrl(), holder.head);
        holder.username.setText(((ActivityCommentEntity) comments.get(position)).getUsername());

        // Stays null when parsing fails, and setText then clears the time view.
        String time = null;
        try
        {
            // Parses the time string into a Date and passes its milliseconds to formatRelative.
            time = DateUtils.formatRelative(DateUtils.dateTimeFormat.parse(
                    ((ActivityCommentEntity) comments.get(position)).getTime()).getTime());
        }
        catch (ParseException e)
        {
            // A string that does not match the format is only logged, and the row still binds.
            e.printStackTrace();
        }
        holder.timeView.setText(time);

        holder.contentView.setText(((ActivityCommentEntity) comments.get(position)).getContent());
        return convertView;
    }

}
