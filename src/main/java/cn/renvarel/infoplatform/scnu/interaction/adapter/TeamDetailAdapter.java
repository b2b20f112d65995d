/*
 * Backs the list of Team posts (ModuleTeamItem rows), keeping the caller's list rather than a
 * copy, so its edits change that list too. getView binds a cached TeamItemHolder, loads the avatar
 * and thumbnails with ImageLoader, and attaches click listeners. TeamHeadClickListener opens the
 * poster's profile, AnonymousPostClickListener shows a toast instead, and
 * TeamThumbnailClickListener opens the post's images. The counter methods parse an item's string
 * counts, change them, store them back as strings and then redraw.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：Team模块详情页适配器
 */
public final class TeamDetailAdapter extends BaseAdapter {

	Context context;

	/**
	 * Raw list of ModuleTeamItem objects; every access casts, so other element types throw
	 * ClassCastException.
	 */
	List items;

	private ImageLoader imageLoader;

	/**
	 * AnonymousPostClickListener shows its toast through this helper.
	 */
	ToastHelper toaster;

	/** 缩略图控件的ID */
	private int[] thumbnailIds = { R.id.iv_module_detail_team_item_thumbnail0,
			R.id.iv_module_detail_team_item_thumbnail1,
			R.id.iv_module_detail_team_item_thumbnail2, };

	public TeamDetailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.toaster = new ToastHelper(this.context);
		this.imageLoader = new ImageLoader(this.context);
	}

	/** 清空ListView */
	public final void clearItems() {

		if (this.items != null)
			this.items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 删除数据中指定项
	 */
	public final void removeItem(int flag) {

		// A negative index or a null list removes nothing, but the view is still told to redraw.
		if (this.items != null && flag >= 0)
			this.items.remove(flag);
		this.notifyDataSetChanged();

	}

	/** 改变"已报名"标识位和已报名人数 */
	public final void toggleAttendance(int flag, boolean isAttended) {

		if (this.items == null)
			return;

		// The stored count is a string, and a non-numeric value throws NumberFormatException. For
		// example, "5" becomes "6" with attended set to "1" when isAttended is true, and "4" with
		// "0" otherwise.
		int attendedCount = Integer.valueOf(((ModuleTeamItem) items.get(flag))
				.getAttendedCount());

		if (isAttended) {
			((ModuleTeamItem) items.get(flag)).setAttendedCount((attendedCount + 1) + "");
			((ModuleTeamItem) items.get(flag)).setAttended("1");
		} else {
			((ModuleTeamItem) items.get(flag)).setAttendedCount((attendedCount - 1) + "");
			((ModuleTeamItem) items.get(flag)).setAttended("0");
		}

		this.notifyDataSetChanged();
	}

	/** 追加数据项 */
	public final void addItems(ArrayList newItems) {

		// Non-empty input needs a non-null items list; null or empty input only redraws.
		if (newItems != null && newItems.size() > 0)
			this.items.addAll(newItems);

		this.notifyDataSetChanged();
	}

	/** 阅读数自增1 */
	public final void incrementReadCount(int flag) {

		if (this.items == null)
			return;
		// Example: a read count of "7" is stored back as "8" and the row redraws. An index past
		// the end throws IndexOutOfBoundsException.
		int readCount = Integer.valueOf(((ModuleTeamItem) this.items.get(flag))
				.getReadCount());
		((ModuleTeamItem) this.items.get(flag)).setReadCount((readCount + 1) + "");
		this.notifyDataSetChanged();
	}

	/** 评论数自增1 */
	public final void incrementCommentCount(int flag) {

		if (this.items == null)
			return;
		// Uses the same string round trip as the read count, so a non-numeric count throws
		// NumberFormatException.
		int commentCount = Integer
				.valueOf(((ModuleTeamItem) this.items.get(flag)).getCommentCount());
		((ModuleTeamItem) this.items.get(flag)).setCommentCount((commentCount + 1) + "");
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {

		TeamItemHolder holder;
		// Each new row is inflated once and its child views are cached in a holder via setTag;
		// recycled rows take the holder back from getTag.
		if (contentView == null) {
			contentView = View.inflate(context,
					R.layout.interaction_lv_module_detail_team_item, null);

			holder = new TeamItemHolder(this);
			holder.headImage = (ImageView) contentView
					.findViewById(R.id.iv_module_detail_team_item_head_image);
			holder.userName = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_user_name);
			holder.verificationImage = (ImageView) contentView
					.findViewById(R.id.iv_module_detail_team_item_verification_image);
			holder.releaseTime = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_release_time);
			holder.title = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_title);
			holder.content = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_content);
			holder.thumbnailLayout = (LinearLayout) contentView
					.findViewById(R.id.ll_module_detail_team_thumbnail_layout);
			holder.endTime = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_end_time);
			holder.location = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_location);
			holder.limitedCount = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_limited_count);
			holder.attendedCount = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_attended_count);
			holder.readCount = (TextView) contentView
					.findViewById(R.id.tv_module_detail_team_item_read_count);
			contentView.setTag(holder);
		} else {
			holder = (TeamItemHolder) contentView.getTag();
		}

		this.imageLoader.displayImage(((ModuleTeamItem) this.items.get(position)).getHeadImageUrl(),
				holder.headImage);
		// An anonymous post gets a listener that only toasts, so its avatar never opens a profile.
		// Both branches replace the listener left from the row's previous item.
		if (!((ModuleTeamItem) this.items.get(position)).isAnonymous())
			holder.headImage
					.setOnClickListener(new TeamHeadClickListener(this, position));
		else
			holder.headImage
					.setOnClickListener(new AnonymousPostClickListener(this));

		holder.userName
				.setText(((ModuleTeamItem) this.items.get(position)).getUserName());
		// The badge is set both ways because the row may be recycled from another post.
		if (((ModuleTeamItem) this.items.get(position)).isVerified())
			holder.verificationImage.setVisibility(View.VISIBLE);
		else
			holder.verificationImage.setVisibility(View.GONE);

		// The release time is shown as TimeFormatter.formatRelativeTime returns it, not as stored.
		holder.releaseTime.setText(
				TimeFormatter.formatRelativeTime(((ModuleTeamItem) this.items
						.get(position)).getReleaseTime()));

		// Dimmed items draw title and content in gray and others in black; the two checks set each
		// color separately.
		if (((ModuleTeamItem) this.items.get(position)).isDimmed())
			holder.title.setTextColor(this.context.getResources().getColor(
					R.color.gray));
		else
			holder.title.setTextColor(this.context.getResources().getColor(
					R.color.black));
		holder.title.setText(((ModuleTeamItem) this.items.get(position)).getTitle());

		if (((ModuleTeamItem) this.items.get(position)).isDimmed())
			holder.content.setTextColor(this.context.getResources().getColor(
					R.color.gray));
		else
			holder.content.setTextColor(this.context.getResources().getColor(
					R.color.black));

		holder.content.setText(((ModuleTeamItem) this.items.get(position))
				.getContent());
		// A null or empty thumbnail list hides the whole strip.
		if (((ModuleTeamItem) this.items.get(position)).getThumbnails() != null
				&& ((ModuleTeamItem) this.items.get(position)).getThumbnails().size() != 0) {
			holder.thumbnailLayout.setVisibility(View.VISIBLE);

			int imageSize = ((ModuleTeamItem) this.items.get(position)).getThumbnails()
					.size();
			// Only three thumbnail ids exist, so more than three thumbnails would overflow
			// thumbnailIds; image slots beyond the current count are hidden.
			holder.thumbnails = new ImageView[imageSize];
			// Each used slot gets its image loaded and a listener that opens the item's getImages
			// list, the same for every slot. Example: with two thumbnails, slots 0 and 1 are shown
			// and filled, and the next loop hides slot 2.
			for (int i = 0; i < imageSize; i++) {
				holder.thumbnails[i] = (ImageView) contentView
						.findViewById(this.thumbnailIds[i]);
				holder.thumbnails[i].setVisibility(View.VISIBLE);
				this.imageLoader.displayImage((String) ((ModuleTeamItem) this.items
						.get(position)).getThumbnails().get(i), holder.thumbnails[i]);

				holder.thumbnails[i]
						.setOnClickListener(new TeamThumbnailClickListener(this,
								position));
			}
			for (int i = imageSize; i < this.thumbnailIds.length; i++)
				contentView.findViewById(this.thumbnailIds[i]).setVisibility(View.GONE);
		} else
			holder.thumbnailLayout.setVisibility(View.GONE);

		// Each label wraps the raw stored value, for example 活动时间[…] for the end time and 已报名(…)
		// for the attended count.
		holder.endTime.setText("活动时间["
				+ ((ModuleTeamItem) this.items.get(position)).getEndTime() + "]");
		holder.location.setText("活动地点["
				+ ((ModuleTeamItem) this.items.get(position)).getLocation() + "]");
		holder.limitedCount.setText("限定("
				+ ((ModuleTeamItem) this.items.get(position)).getLimitedCount() + ")");
		holder.attendedCount.setText("已报名("
				+ ((ModuleTeamItem) this.items.get(position)).getAttendedCount() + ")");
		// A read count of 0 is gray and any other is yellow, so "12" shows "12阅读" in yellow. A
		// non-numeric count throws NumberFormatException while the row is drawn.
		int readCount = Integer
				.valueOf(((ModuleTeamItem) this.items.get(position)).getReadCount());
		if (readCount == 0)
			holder.readCount.setTextColor(this.context.getResources().getColor(
					R.color.gray));
		else
			holder.readCount.setTextColor(this.context.getResources().getColor(
					R.color.yellow));
		holder.readCount.setText(readCount + "阅读");

		return contentView;
	}
}
