/*
 * Builds the header view of a detail page whose first item is a MajorItem post, and holds the
 * state that its click listeners and MajorOwnerHandler share. The constructor raises the post's
 * read count once. createHeaderView then fills the avatar, tags, images, counts and thumbs-up
 * state from the post and attaches the listeners. UpVoteClickListener sets upImageView,
 * upCountView, isUpVoting and canVote, then starts a CommentPostThread that reports to
 * voteHandler. MajorOwnerHandler reads those fields to update the display once the result arrives.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;

/**
 * 详情页楼主项布局适配器
 */
public final class MajorOwnerAdapter extends BaseDetailAdapter {
	/**
	 * Taken from getFirstItem. createHeaderView and every listener dereference it, so it must be
	 * non-null by then.
	 */
	MajorItem post;
	/**
	 * A new vote starts only when this thread is null or no longer alive.
	 */
	CommentPostThread voteThread; // 点赞线程
	/**
	 * Both views are looked up by UpVoteClickListener inside the clicked layout before the vote
	 * thread starts, and MajorOwnerHandler reads them when the result arrives.
	 */
	ImageView upImageView; // 点赞图片
	TextView upCountView; // 顶的数量
	boolean isUpVoting; // 本次操作是否为点赞（否则为取消点赞）
	private ImageLoader imageLoader3;
	ToastHelper toastHelper;
	MajorOwnerReplyListener replyListener2; // 回复接口
	
	// 防止同时对一个帖子重复点赞
	boolean canVote = true;
	
	// 标签控件 id 组
	private int[] tagIds = { R.id.tv_item_detail_owner_major_item_tag0,
			R.id.tv_item_detail_owner_major_item_tag1,
			R.id.tv_item_detail_owner_major_item_tag2,
			R.id.tv_item_detail_owner_major_item_tag3,
			R.id.tv_item_detail_owner_major_item_tag4};
	
	/**
	 * Created during field initialization, so MajorOwnerHandler runs on the looper of the thread
	 * that constructs the adapter, and it changes views from there.
	 */
	Handler voteHandler = new Handler(new MajorOwnerHandler(this));

	public MajorOwnerAdapter(Context context, ArrayList items, int postType,
							 String ownerId, String postId) {
		super(context, items, postType, ownerId, postId);
		toastHelper = new ToastHelper(context);
		imageLoader3 = new ImageLoader(context);
		
		// Read after the superclass constructor has run. If it is null, the read-count step is
		// skipped.
		post = (MajorItem) getFirstItem();
		if (post != null) {
			// The read count is stored as a string and must parse as an integer; for example, "41"
			// is stored back as "42".
			int oldGuideCount = Integer.valueOf(post.getReadCount());
			int newGuideCount = oldGuideCount + 1;
			post.setReadCount(newGuideCount + "");
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View createHeaderView() {
		View view = View.inflate(context,
				R.layout.interaction_lv_item_detail_owner_major, null);
		
		// 用户头像
		ImageView headImage = (ImageView) view
				.findViewById(R.id.iv_item_detail_owner_major_item_head_image);

		// 昵称
		TextView userName = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_user_name);

		// 专业认证标志
		ImageView verificationImage = (ImageView) view
				.findViewById(R.id.iv_item_detail_owner_major_item_verification_image);

		// 发帖时间
		TextView releaseTime = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_release_time);

		// 楼层
		TextView floor = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_floor);

		// 标题
		TextView title = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_title);

		// 内容
		TextView content = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_content);

		// 标签布局
		LinearLayout tagLayout = (LinearLayout) view
				.findViewById(R.id.ll_item_detail_owner_major_tag_layout);

		// 图片布局
		LinearLayout imageLayout = (LinearLayout) view
				.findViewById(R.id.ll_item_detail_owner_major_image_layout);

		// 学院
		TextView academy = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_academy);

		// 专业
		TextView specialty = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_specialty);

		// 回帖数
		TextView replyCount = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_reply_count);

		// 阅读数
		TextView readCount = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_read_count);

		// 顶的数量
		TextView upCount = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_up_count);

		// 顶的图片
		ImageView upImage = (ImageView) view
				.findViewById(R.id.iv_item_detail_owner_major_item_up_image);
		
		// 顶的点击布局
		LinearLayout upLayout = (LinearLayout) view
				.findViewById(R.id.ll_item_detail_owner_major_item_up_layout);
		
		// 回帖按钮
		Button replyButton = (Button) view
				.findViewById(R.id.btn_item_detail_owner_major_item_reply);

		// Anonymous posts get a listener that only shows a toast, so their poster's profile cannot
		// be opened from the avatar.
		imageLoader3.displayImage(post.getHeadImageUrl(), headImage);
		if (post.isAnonymous() == false) {
			headImage
					.setOnClickListener(new MajorOwnerProfileListener(this));
		} else {
			headImage
					.setOnClickListener(new AnonymousClickListener2(this));
		}
		userName.setText(post.getUserName());
		if (post.isVerified() == true) {
			verificationImage.setVisibility(View.VISIBLE);
		} else {
			verificationImage.setVisibility(View.GONE);
		}
		releaseTime.setText(TimeFormatter.formatRelativeTime(post.getReleaseTime()));
		floor.setText("楼主");
		title.setText(post.getTitle());
		content.setText(post.getContent());
		
		// The tag layout shows only when the post has tags.
		if (post.getTags() == null || post.getTags().size() == 0) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			// Tag i goes into the view whose id is tagIds[i]. That array has five entries, so this
			// loop needs five tags or fewer. Unused tag views keep the visibility set in the
			// layout.
			int tagCount = post.getTags().size();
			TextView[] tagView = new TextView[tagCount];
			for (int i = 0; i < tagCount; i++) {
				tagView[i] = (TextView) view.findViewById(tagIds[i]);
				tagView[i].setVisibility(View.VISIBLE);
				tagView[i].setText((CharSequence) post.getTags().get(i));
				tagView[i].setOnClickListener(new TagClickListener(
						this));
			}
		}
		
		if (post.getImageUrls() == null || post.getImageUrls().size() == 0) {
			imageLayout.setVisibility(View.GONE);
		} else {
			int count = post.getImageUrls().size();
			// Each image gets its own full-width ImageView with a 10 px top margin.
			// setAdjustViewBounds lets the WRAP_CONTENT height follow the image's aspect ratio.
			for (int i = 0; i < count; i++) {
				ImageView image = new ImageView(context);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.setMargins(0, 10, 0, 0);
				image.setLayoutParams(lParams);
				image.setAdjustViewBounds(true);
				loadImage((String) post.getImageUrls().get(i), image);
				imageLayout.addView(image);
			}
		}
		academy.setText(post.getAcademy());
		specialty.setText(post.getSpecialty());
		// Counts are shown exactly as stored, for example 跟帖(3) and 阅读(42).
		replyCount.setText("跟帖(" + post.getReplyCount() + ")");
		readCount.setText("阅读(" + post.getReadCount() + ")");
		
		// The thumbs-up state picks colour and icon together: yellow with the pressed icon once
		// voted, gray with the plain icon otherwise. MajorOwnerHandler applies the same pairs
		// after a vote.
		if (post.isThumbsUp() == true) {
			upCount.setTextColor(context.getResources().getColor(R.color.yellow));
			upImage.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
		} else {
			upCount.setTextColor(context.getResources().getColor(R.color.gray));
			upImage.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
		}
		upCount.setText(post.getUpCount());
		// The listener sits on the whole layout and finds the count and icon by id inside the
		// clicked view.
		upLayout.setOnClickListener(new UpVoteClickListener(this));
		replyButton.setOnClickListener(new ReplyClickListener(this));
		return view;
	}

	/**
	 * 设置回复监听器
	 * @param listener
	 */
	public final void setReplyListener(MajorOwnerReplyListener listener) {
		// Until this is set, ReplyClickListener finds null and ignores clicks.
		replyListener2 = listener;
	}
	
	/**
	 * 回复数加一
	 */
	public final void addUpCount() {
		// The stored reply count must parse as an integer; for example, "7" becomes "8" before the
		// rebind.
		int oldGuideCount = Integer.valueOf(post.getReplyCount());
		int newGuideCount = oldGuideCount + 1;
		post.setReplyCount(newGuideCount + "");
		this.notifyDataSetChanged();
	}
}
