/*
 * Binds a list of MajorItem posts into recycled rows: author head image and name, relative release
 * time, title, content, up to five tags, up to three thumbnails, academy, specialty, up-vote count
 * and read count. Counts live on each item as decimal strings and are parsed with Integer.valueOf
 * whenever they are changed or shown. A Handler built on MajorTopicHandler shares this adapter's
 * package fields, and the handler reads the pending vote's views, position, direction and loading
 * dialog from them when a result message arrives. Row clicks are wired to small listener classes
 * that are given this adapter and, for some, the row position. Every mutator ends with
 * notifyDataSetChanged so the list redraws.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class MajorTopicAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list itself rather than a copy, so clear, removeItem and appendItems
     * change the caller's list too.
     */
    List items;
    String userNo;
    String nickname;
    CommentPostThread postThread;
    ToastHelper toastHelper;
    /**
     * Starts true, and MajorTopicHandler sets it back to true after codes 70 and 71.
     */
    boolean canVote = true;
    /**
     * countView, upImageView and countPosition are read by MajorTopicHandler on code 71 to update
     * one row, so they must describe the vote that is pending.
     */
    TextView countView;
    ImageView upImageView;
    int countPosition;
    LoadingDialog loadingDialog;
    Handler handler;
    /**
     * Chooses whether MajorTopicHandler adds one to the shown count or takes one away.
     */
    boolean voteUp;

    private ImageLoader imageLoader;

    /**
     * Tag i of an item is shown in slot tagIds[i], and the slots after the item's last tag are
     * hidden.
     */
    private int[] tagIds = {R.id.tv_module_detail_major_item_tag0,
            R.id.tv_module_detail_major_item_tag1,
            R.id.tv_module_detail_major_item_tag2,
            R.id.tv_module_detail_major_item_tag3,
            R.id.tv_module_detail_major_item_tag4};

    /**
     * Thumbnail slots, filled in the same index order as the tag slots.
     */
    private int[] thumbnailIds = {R.id.iv_module_detail_major_item_thumbnail0,
            R.id.iv_module_detail_major_item_thumbnail1,
            R.id.iv_module_detail_major_item_thumbnail2};

    public MajorTopicAdapter(Context context, List list, String userNo, String nickname) {
        // Handler(Callback) binds to the looper of the constructing thread, so result messages are
        // handled on that thread.
        this.handler = new Handler(new MajorTopicHandler(this));
        this.context = context;
        this.items = list;
        this.userNo = userNo;
        this.nickname = nickname;
        toastHelper = new ToastHelper(context);
        imageLoader = new ImageLoader(context);
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * A null list is tolerated here, and the list is redrawn either way.
     */
    public final void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Calls List.remove(int), so an item is removed by its index. Negative positions are ignored,
     * and the position must be below getCount().
     */
    public final void removeItem(int position) {
        if (items != null) {
            if (position >= 0) {
                items.remove(position);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves items as it is, but items itself must not be null here.
     */
    public final void appendItems(ArrayList list) {
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Parses the stored string, adds one and stores the result as a string, so "9" becomes "10".
     * Text that is not a number makes Integer.valueOf throw NumberFormatException.
     */
    public final void incrementReadCount(int position) {
        int count = Integer.valueOf(((MajorItem) items.get(position)).getReadCount());
        ++count;
        ((MajorItem) items.get(position)).setReadCount("" + count);
        notifyDataSetChanged();
    }

    public final void incrementCommentCount(int position) {
        int count = Integer.valueOf(((MajorItem) items.get(position)).getCommentCount());
        ++count;
        ((MajorItem) items.get(position)).setCommentCount("" + count);
        notifyDataSetChanged();
    }

    /**
     * Also sets the up flag, which getView uses to choose the yellow count and the pressed
     * thumbs-up icon. decrementUpCount clears it.
     */
    public final void incrementUpCount(int position) {
        int count = Integer.valueOf(((MajorItem) items.get(position)).getUpCount());
        ++count;
        ((MajorItem) items.get(position)).setUpCount("" + count);
        ((MajorItem) items.get(position)).setUp(true);
        notifyDataSetChanged();
    }

    public final void decrementUpCount(int position) {
        int count = Integer.valueOf(((MajorItem) items.get(position)).getUpCount());
        --count;
        ((MajorItem) items.get(position)).setUpCount("" + count);
        ((MajorItem) items.get(position)).setUp(false);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is simply the position, so ids change when items are removed.
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        MajorTopicHolder holder;

        // Views are looked up once per inflated row and cached in a holder stored as the view's
        // tag. Recycled rows get the holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.interaction_lv_module_detail_major_item,
                    null);
            // The byte argument only selects the holder's package-visible constructor.
            holder = new MajorTopicHolder(this, (byte) 0);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_module_detail_major_item_head_image);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_user_name);
            holder.verificationImage =
                    (ImageView) convertView.findViewById(R.id.iv_module_detail_major_item_verification_image);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_release_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_content);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_module_detail_major_item_tag_layout);
            holder.thumbnailLayout =
                    (LinearLayout) convertView.findViewById(R.id.ll_module_detail_major_thumbnail_layout);
            holder.academy = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_academy);
            holder.specialty = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_specialty);
            holder.upLayout = (LinearLayout) convertView.findViewById(R.id.ll_module_detail_major_item_up_layout);
            holder.upCount = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_up_count);
            holder.upImage = (ImageView) convertView.findViewById(R.id.iv_module_detail_major_item_up_image);
            holder.readCount = (TextView) convertView.findViewById(R.id.tv_module_detail_major_item_read_count);

            convertView.setTag(holder);
        } else {
            holder = (MajorTopicHolder) convertView.getTag();
        }

        imageLoader.displayImage(((MajorItem) items.get(position)).getHeadImageUrl(), holder.headImage);
        // Anonymous posts get a listener that is not given a position.
        if (!((MajorItem) items.get(position)).isAnonymous()) {
            holder.headImage.setOnClickListener(new MajorHeadClickListener(this, position));
        } else {
            holder.headImage.setOnClickListener(new AnonymousHeadClickListener(this));
        }

        holder.userName.setText(((MajorItem) items.get(position)).getUserName());
        if (((MajorItem) items.get(position)).isVerified()) {
            holder.verificationImage.setVisibility(View.VISIBLE);
        } else {
            holder.verificationImage.setVisibility(View.GONE);
        }
        holder.releaseTime.setText(TimeFormatter.formatRelativeTime(((MajorItem) items.get(position)).getReleaseTime()));

        // Both branches set a color, so a recycled row never keeps the read or unread color of its
        // last item.
        if (((MajorItem) items.get(position)).isRead()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.title.setText(((MajorItem) items.get(position)).getTitle());

        if (((MajorItem) items.get(position)).isRead()) {
            holder.content.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.content.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.content.setText(((MajorItem) items.get(position)).getContent());

        // The tag layout shows only when the item has tags
        if (((MajorItem) items.get(position)).getTags() == null
                || ((MajorItem) items.get(position)).getTags().size() == 0) {
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            holder.tagLayout.setVisibility(View.VISIBLE);
            int size = ((MajorItem) items.get(position)).getTags().size();
            // The array is rebuilt on every bind and sized to this item's tag count.
            holder.tagViews = new TextView[size];
            // Tag views beyond the current item's count are hidden, so a recycled row keeps no
            // stale tags.
            for (int i = 0; i < size; i++) {
                holder.tagViews[i] = (TextView) convertView.findViewById(tagIds[i]);
                holder.tagViews[i].setVisibility(View.VISIBLE);
                holder.tagViews[i].setText((CharSequence) ((MajorItem) items.get(position)).getTags().get(i));
                // Each bind attaches a new listener to every visible tag.
                holder.tagViews[i].setOnClickListener(new TagClickListener(this));
            }
            for (int i = size; i < tagIds.length; i++) {
                convertView.findViewById(tagIds[i]).setVisibility(View.GONE);
            }
        }

        // When the item has no thumbnails, the whole layout is hidden and the state of each slot
        // is left as it was.
        if (((MajorItem) items.get(position)).getThumbnails() == null
                || ((MajorItem) items.get(position)).getThumbnails().size() == 0) {
            holder.thumbnailLayout.setVisibility(View.GONE);
        } else {
            holder.thumbnailLayout.setVisibility(View.VISIBLE);
            int size = ((MajorItem) items.get(position)).getThumbnails().size();
            holder.thumbnails = new ImageView[size];
            // As with tags, thumbnail slots beyond the current item's count are hidden.
            for (int i = 0; i < size; i++) {
                holder.thumbnails[i] = (ImageView) convertView.findViewById(thumbnailIds[i]);
                holder.thumbnails[i].setVisibility(View.VISIBLE);
                imageLoader.displayImage((String) ((MajorItem) items.get(position)).getThumbnails().get(i),
                        holder.thumbnails[i]);
                // Unlike the tag listener, the thumbnail listener is given the row position.
                holder.thumbnails[i].setOnClickListener(new ThumbnailClickListener(this, position));
            }
            for (int i = size; i < thumbnailIds.length; i++) {
                convertView.findViewById(thumbnailIds[i]).setVisibility(View.GONE);
            }
        }

        holder.academy.setText(((MajorItem) items.get(position)).getAcademy());
        holder.specialty.setText(((MajorItem) items.get(position)).getSpecialty());

        // The stored up flag alone picks the count color and icon, so an optimistic change must
        // also update the item or a redraw will undo it.
        if (((MajorItem) items.get(position)).isUp()) {
            holder.upCount.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.upImage.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
        } else {
            holder.upCount.setTextColor(context.getResources().getColor(R.color.gray));
            holder.upImage.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
        }
        holder.upCount.setText(((MajorItem) items.get(position)).getUpCount());
        // Each bind replaces the listener, so the row position stays current when rows are
        // recycled.
        holder.upLayout.setOnClickListener(new VoteClickListener(this, position));

        // Zero reads are shown in gray and any other count in yellow, so "3" is shown as "3阅读" in
        // yellow.
        int read_count = Integer.valueOf(((MajorItem) items.get(position)).getReadCount());
        if (read_count == 0) {
            holder.readCount.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.readCount.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        holder.readCount.setText(read_count + "阅读");

        return convertView;
    }
}
