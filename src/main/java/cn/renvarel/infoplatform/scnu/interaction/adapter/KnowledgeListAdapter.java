/*
 * List adapter for knowledge posts that binds each KnowledgeItem to a recycled row. A row shows
 * the avatar, verification and solved markers, question and content colored by read state, up to
 * five tags and three thumbnails, a device icon, a like count and a read count. Every mutator
 * changes the shared items list in place and then calls notifyDataSetChanged. The fields after
 * getView hold vote state that KnowledgeMessageCallback reads, and the per-row click listeners
 * reach back into this adapter for context, items and toastHelper.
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
import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class KnowledgeListAdapter extends BaseAdapter {

	Context context;

	/**
	 * The list passed by the caller, held by reference, so a change made on either side is seen by
	 * both.
	 */
	List<KnowledgeItem> items;

	String keyword;

	String userNo;

	/**
	 * Shared with the anonymous and tag click listeners, which show their toasts through it.
	 */
	ToastHelper toastHelper;

	private ImageLoader imageLoader;

	/**
	 * KnowledgeMessageCallback dismisses this dialog, if it is showing, on every message it
	 * handles.
	 */
	LoadingDialog loadingDialog;

	public KnowledgeListAdapter(Context context, List<KnowledgeItem> items,
			String keyword, String userNo) {
		this.context = context;
		this.items = items;
		this.keyword = keyword;
		this.userNo = userNo;

		toastHelper = new ToastHelper(context);
		imageLoader = new ImageLoader(context);

		loadingDialog = new LoadingDialog(context);
	}

	// 清空列表
	public void clearItems() {
		// With a null list nothing is cleared, but a refresh is still requested.
		if (items != null) {
			items.clear();
		}

		this.notifyDataSetChanged();
	}

	// 移除某一项信息
	public void removeItem(int position) {
		// Only a negative index is filtered out; a position at or past the end throws
		// IndexOutOfBoundsException.
		if (items != null && position >= 0) {
			items.remove(position);
		}

		this.notifyDataSetChanged();
	}

	// 加入新更新的数据
	public void addItems(ArrayList<KnowledgeItem> list) {
		// A null or empty batch appends nothing but still triggers a refresh; items itself must be
		// non-null here.
		if (list != null && list.size() > 0) {
			items.addAll(list);
		}

		this.notifyDataSetChanged();
	}

	// 某一条信息被阅读
	public void incrementReadCount(int position) {
		// Counts are stored as decimal strings, so each update parses, adds one and writes back,
		// e.g. "7" becomes "8"; a non-numeric value throws NumberFormatException.
		int count = Integer.valueOf(items.get(position).getReadCount()) + 1;
		items.get(position).setReadCount(count + "");

		this.notifyDataSetChanged();
	}

	// 某一条信息评论加1
	public void incrementReplyCount(int position) {
		int count = Integer.valueOf(items.get(position).getReplyCount()) + 1;
		items.get(position).setReplyCount(count + "");

		this.notifyDataSetChanged();
	}

	public void likeItem(int position) {
		// Raises the up count by one and marks the item liked, e.g. "12" becomes "13".
		int count = Integer.valueOf(items.get(position).getUpCount()) + 1;
		items.get(position).setUpCount(count + "");
		items.get(position).setLiked(true);
		this.notifyDataSetChanged();
	}

	public void unlikeItem(int position) {
		// Lowers the count with no floor at zero, so "0" becomes "-1", and clears the liked flag.
		int count = Integer.valueOf(items.get(position).getUpCount()) - 1;
		items.get(position).setUpCount(count + "");
		items.get(position).setLiked(false);

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row view ids for the tag slots; a row can show at most five tags, since a sixth index would
	 * run past this array.
	 */
	private int[] tagIds = new int[] {
			R.id.tv_module_detail_knowledge_item_tag0,
			R.id.tv_module_detail_knowledge_item_tag1,
			R.id.tv_module_detail_knowledge_item_tag2,
			R.id.tv_module_detail_knowledge_item_tag3,
			R.id.tv_module_detail_knowledge_item_tag4 };

	/**
	 * Thumbnail slots; a row with more than three thumbnails would run past this array in getView.
	 */
	private int[] thumbnailIds = new int[] {
			R.id.iv_module_detail_knowledge_item_thumbnail0,
			R.id.iv_module_detail_knowledge_item_thumbnail1,
			R.id.iv_module_detail_knowledge_item_thumbnail2 };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder = null;

		// A fresh row is inflated and its views are cached in a holder stored as the tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.interaction_lv_module_detail_knowledge_item, null);
			holder = new KnowledgeViewHolder(this);

			holder.headImage = (ImageView) convertView
					.findViewById(R.id.iv_module_detail_knowledge_item_head_image);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_user_name);
			holder.verifyImage = (ImageView) convertView
					.findViewById(R.id.iv_module_detail_knowledge_item_verification_image);
			holder.releaseTime = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_release_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_problem_solved_tips);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_question);
			holder.readCount = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_content);
			holder.thumbnailLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_module_detail_knowledge_tag_layout);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_module_detail_knowledge_thumbnail_layout);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_software_info);
			holder.phoneIcon = (ImageView) convertView
					.findViewById(R.id.iv_module_detail_knowledge_item_phone_image);
			holder.phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_module_detail_knowledge_item_up_layout);
			holder.voteCountView = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_up_count);
			holder.voteIconView = (ImageView) convertView
					.findViewById(R.id.iv_module_detail_knowledge_item_up_image);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_module_detail_knowledge_item_read_count);

			convertView.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(items.get(position).getUserAvatar(), holder.headImage);
		// A new listener is set on every bind, replacing the one left by the row's previous item,
		// so a recycled avatar never opens the wrong profile or skips the anonymous toast.
		if (!items.get(position).isAnonymous()) {
			holder.headImage
					.setOnClickListener(new KnowledgeItemClickListener(this,
							position));
		} else {
			holder.headImage.setOnClickListener(new AnonymousKnowledgeClickListener(this));
		}
		
		
		holder.userName.setText(items.get(position).getUserNickname());

		// Visibility is set in both branches because a recycled view may still carry the previous
		// row's state.
		if (items.get(position).isVerified()) {
			holder.verifyImage.setVisibility(View.VISIBLE);
		} else {
			holder.verifyImage.setVisibility(View.GONE);
		}

		holder.releaseTime.setText(TimeFormatter.formatRelativeTime(items
				.get(position).getReleaseTime()));
		if (items.get(position).isSolved()) {
			holder.title.setText("已解决");
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}

		// Read posts show the question and content in gray, unread ones in black.
		if (items.get(position).isRead()) {
			holder.subtitle.setTextColor(context.getResources().getColor(
					R.color.gray));
		} else {
			holder.subtitle.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		holder.subtitle.setText(items.get(position).getQuestion());

		if (items.get(position).isRead()) {
			holder.readCount.setTextColor(context.getResources().getColor(
					R.color.gray));
		} else {
			holder.readCount.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		holder.readCount.setText(items.get(position).getContent());

		if (items.get(position).getTags() == null
				|| items.get(position).getTags().size() == 0) {
			// The tag layout shows only when there are tags.
			holder.thumbnailLayout.setVisibility(View.GONE);
		} else {
			holder.thumbnailLayout.setVisibility(View.VISIBLE);
			// Each tag text view gets a SearchClickListener2, so tapping a tag only shows a toast.
			int tagSize = items.get(position).getTags().size();
			// Tag views are looked up again on every bind; tag views beyond this row's tag count
			// are hidden so a recycled row shows only its own tags.
			holder.tagViews = new TextView[tagSize];

			for (int index = 0; index < tagSize; index++) {
				holder.tagViews[index] = (TextView) convertView
						.findViewById(tagIds[index]);
				holder.tagViews[index].setVisibility(View.VISIBLE);
				holder.tagViews[index].setText((CharSequence) items.get(position).getTags()
						.get(index));
				// 搜索标签
				holder.tagViews[index]
						.setOnClickListener(new SearchClickListener2(this));
			}
			for (int index = tagSize; index < tagIds.length; index++) {
				convertView.findViewById(tagIds[index]).setVisibility(View.GONE);
			}

		}

		if (items.get(position).getThumbnails() == null
				|| items.get(position).getThumbnails().size() == 0) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);

			int thumbnailSize = items.get(position).getThumbnails().size();
			holder.thumbnails = new ImageView[thumbnailSize];

			// As with tags, thumbnails beyond this row's image count are hidden when the view is
			// reused for a row with fewer images.
			for (int index = 0; index < thumbnailSize; index++) {
				holder.thumbnails[index] = (ImageView) convertView
						.findViewById(thumbnailIds[index]);
				holder.thumbnails[index].setVisibility(View.VISIBLE);
				// Thumbnail URLs are cast to String from the item's list; each slot's listener
				// gets the row position, and a tap opens that item's image URLs.
				imageLoader.displayImage((String) items.get(position).getThumbnails().get(index),
						holder.thumbnails[index]);
				holder.thumbnails[index]
						.setOnClickListener(new ThumbnailClickListener(this, position));
			}
			for (int index = thumbnailSize; index < thumbnailIds.length; index++) {
				convertView.findViewById(thumbnailIds[index]).setVisibility(View.GONE);
			}

		}

		// getPhoneModel must not return null, because the check below calls indexOf on it.
		holder.locationView.setText(items.get(position).getSoftwareInfo());
		// 识别手机类型
		if (items.get(position).getPhoneModel().indexOf("Android") != -1) {
			// Chosen when the model string contains "Android" (case-sensitive); any other model
			// gets the iPhone icon.
			holder.phoneIcon.setImageResource(R.drawable.interaction_ic_android);
		} else {
			holder.phoneIcon.setImageResource(R.drawable.interaction_ic_iphone);
		}

		// Liked rows show a yellow count and the pressed thumb icon, other rows a gray count and
		// the plain icon.
		if (items.get(position).isLiked()) {
			holder.voteCountView.setTextColor(context.getResources().getColor(
					R.color.yellow));
			holder.voteIconView
					.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
		} else {
			holder.voteCountView.setTextColor(context.getResources().getColor(
					R.color.gray));
			holder.voteIconView
					.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
		}

		// The vote layout's listener is replaced on each bind with one that carries this row's
		// position.
		holder.voteCountView.setText(items.get(position).getUpCount());

		// 点赞
		holder.phoneLayout
				.setOnClickListener(new KnowledgeVoteClickListener2(this, position));

		// 已阅读数
		int readCount = Integer.valueOf(items.get(position).getReadCount());
		// The read count is parsed from its string; zero shows in gray and any other value in
		// yellow, e.g. "0" gives gray "0阅读".
		if (readCount == 0) {
			holder.phoneText.setTextColor(context.getResources().getColor(
					R.color.gray));
		} else {
			holder.phoneText.setTextColor(context.getResources().getColor(
					R.color.yellow));
		}

		holder.phoneText.setText(readCount + "阅读");

		return convertView;
	}

	/**
	 * KnowledgeMessageCallback sets this back to true after a network failure or a vote result.
	 */
	boolean ready = true;

	/**
	 * Views, like state and row position of the vote being processed; KnowledgeMessageCallback
	 * reads them to update the count, the icon and the item at position.
	 */
	TextView countView;
	ImageView thumbView;
	CommentPostThread dataLoader;
	boolean liked;
	int position;

	/**
	 * Created without a Looper, so it is bound to the thread that constructs the adapter; its
	 * messages go to KnowledgeMessageCallback.
	 */
	Handler handler = new Handler(new KnowledgeMessageCallback(this));

}
