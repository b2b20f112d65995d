/*
 * Detail adapter for a knowledge post: the first list item is a KnowledgeItem shown as a header
 * with question, content, up to five tags, images, device info, and reply, read and thumbs-up
 * counts, while later rows are ordinary comments from the base class. Because the base getView
 * rebuilds the header on every refresh, changes are written into the shared knowledgeItem and then
 * notifyDataSetChanged redraws them. Thumbs-up results arrive as Handler messages that
 * ThumbsHandlerCallback handles; on success it updates thumbCountView, thumbIconView and
 * knowledgeItem and broadcasts the change.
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
import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;

/**
 * details list adapter for owner
 */
public final class OwnerDetailAdapter extends BaseDetailAdapter {

	/**
	 * The header item taken from index 0; it is read on every header rebuild and changed by the
	 * counters and by the thumbs callback.
	 */
	KnowledgeItem knowledgeItem;
	/**
	 * ThumbsHandlerCallback parses this view's text as an integer, so it must hold a plain number.
	 */
	TextView thumbCountView;
	ImageView thumbIconView;
	/**
	 * Read by ThumbsHandlerCallback on success: true applies a thumbs-up and false removes one.
	 */
	boolean thumbedUp;
	CommentPostThread requestHelper;
	/**
	 * Holds five slots, so tags beyond the fifth are not shown.
	 */
	private int[] tagViewIds = { R.id.tv_item_detail_owner_knowledge_item_tag0,
			R.id.tv_item_detail_owner_knowledge_item_tag1,
			R.id.tv_item_detail_owner_knowledge_item_tag2,
			R.id.tv_item_detail_owner_knowledge_item_tag3,
			R.id.tv_item_detail_owner_knowledge_item_tag4, };
	KnowledgeOwnerReplyListener listener;

	private ImageLoader imageLoader4;
	/**
	 * Set back to true by ThumbsHandlerCallback after a success or a network-failure message.
	 */
	boolean ready = true;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs this adapter, so results
	 * are handled on that thread.
	 */
	Handler handler = new Handler(new ThumbsHandlerCallback(this));

	ToastHelper toaster3;

	/**
	 * @param context
	 *            context instance
	 * @param items
	 *            list of items
	 * @param position
	 *            current list item position
	 * @param ownerId
	 *            the article's author's id
	 * @param postId
	 *            current article's unique identifier
	 */
	public OwnerDetailAdapter(Context context, ArrayList items, int position,
			String ownerId, String postId) {
		super(context, items, position, ownerId, postId);
		toaster3 = new ToastHelper(context);
		imageLoader4 = new ImageLoader(context);
		// getFirstItem throws on an empty list, so the list must already hold the post when the
		// adapter is created.
		knowledgeItem = (KnowledgeItem) getFirstItem();
		if (knowledgeItem != null) {
			// add 1 to seen counter
			int seenCount = Integer.valueOf(knowledgeItem.getReadCount());
			knowledgeItem.setReadCount(String.valueOf(seenCount + 1));
			notifyDataSetChanged();
		}
	}

	@Override
	public final View createHeaderView() {
		View v = View.inflate(context,
				R.layout.interaction_lv_item_detail_owner_knowledge, null);
		ImageView headImageView = (ImageView) v
				.findViewById(R.id.iv_item_detail_owner_knowledge_item_head_image);
		TextView userNameView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_user_name);
		ImageView verifiedView = (ImageView) v
				.findViewById(R.id.iv_item_detail_owner_knowledge_item_verification_image);
		TextView releaseTimeView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_release_time);
		TextView floorView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_floor);
		TextView problemSolvedView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_problem_solved_tips);
		TextView questionView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_question);
		TextView replyContentView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_content);
		LinearLayout tagLayout = (LinearLayout) v
				.findViewById(R.id.ll_item_detail_owner_knowledge_tag_layout);
		LinearLayout imageLayout = (LinearLayout) v
				.findViewById(R.id.ll_item_detail_owner_knowledge_image_layout);
		ImageView phoneImageView = (ImageView) v
				.findViewById(R.id.iv_item_detail_owner_knowledge_item_phone_image);
		TextView phoneInfoView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_phone_info);
		TextView softwareInfoView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_software_info);
		TextView replyCountView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_reply_count);
		TextView readCountView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_read_count);
		TextView thumbsUpCountView = (TextView) v
				.findViewById(R.id.tv_item_detail_owner_knowledge_item_up_count);
		ImageView thumbsUpImageView = (ImageView) v
				.findViewById(R.id.iv_item_detail_owner_knowledge_item_up_image);
		LinearLayout thumbsUpLayout = (LinearLayout) v
				.findViewById(R.id.ll_item_detail_owner_knowledge_item_up_layout);
		Button replyButton = (Button) v
				.findViewById(R.id.btn_item_detail_owner_knowledge_item_reply);

		// set data
		// head image and its click listener
		imageLoader4.displayImage(knowledgeItem.getHeadImageUrl(), headImageView);
		// Anonymous posts get a different head-click listener from named ones.
		if (!knowledgeItem.isAnonymous()) {
			headImageView.setOnClickListener(new OwnerActionClickListener(this));
		} else {
			headImageView.setOnClickListener(new AnonymousClickListener(this));
		}
		userNameView.setText(knowledgeItem.getUserName());
		if (knowledgeItem.isVerified()) {
			verifiedView.setVisibility(View.VISIBLE);
		} else {
			verifiedView.setVisibility(View.GONE);
		}
		releaseTimeView.setText(TimeFormatter.formatRelativeTime(knowledgeItem
				.getReleaseTime()));
		// The header always shows the original-poster label instead of a floor number.
		floorView.setText("楼主");
		if (knowledgeItem.isSolved()) {
			problemSolvedView.setText("已解决");
			problemSolvedView.setVisibility(View.VISIBLE);
		} else {
			problemSolvedView.setVisibility(View.GONE);
		}
		questionView.setText(knowledgeItem.getQuestion());
		replyContentView.setText(knowledgeItem.getContent());
		// tag layout
		if (knowledgeItem.getTags() != null && knowledgeItem.getTags().size() != 0) {
			// The layout shows only when there are tags.
			tagLayout.setVisibility(View.VISIBLE);
			// Limited to the five tag slots: with 7 tags only the first five are shown, and with 2
			// tags only tag0 and tag1 are made visible and filled.
			TextView[] tvTags = new TextView[Math.min(knowledgeItem.getTags().size(),
					tagViewIds.length)];
			for (int i = 0; i < tvTags.length; i++) {
				tvTags[i] = (TextView) v.findViewById(tagViewIds[i]);
				tvTags[i].setVisibility(View.VISIBLE);
				tvTags[i].setText((CharSequence) knowledgeItem.getTags().get(i));
				// Each shown tag gets its own SearchClickListener.
				tvTags[i].setOnClickListener(new SearchClickListener(this));
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}
		// image layout
		if (knowledgeItem.getImageUrls() != null && knowledgeItem.getImageUrls().size() != 0) {
			// One ImageView is added per URL, full width with a 10 pixel top margin (setMargins
			// takes pixels), and its height follows the image through adjustViewBounds.
			for (int i = 0; i < knowledgeItem.getImageUrls().size(); i++) {
				ImageView image = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				image.setLayoutParams(params);
				image.setAdjustViewBounds(true);
				loadImage((String) knowledgeItem.getImageUrls().get(i), image);
				imageLayout.addView(image);
			}
		} else {
			imageLayout.setVisibility(View.GONE);
		}

		// Phone info containing "Android" gets the Android icon, and any other value gets the
		// other phone icon; a null phone info throws NullPointerException.
		if (knowledgeItem.getPhoneInfo().indexOf("Android") != -1) {
			phoneImageView.setImageResource(R.drawable.interaction_ic_android);
		} else {
			phoneImageView.setImageResource(R.drawable.interaction_ic_iphone);
		}
		phoneInfoView.setText(knowledgeItem.getPhoneInfo());
		softwareInfoView.setText(knowledgeItem.getSoftwareInfo());
		// Counts are shown inside their labels, so a reply count of "4" gives "跟帖(4)".
		replyCountView.setText("跟帖(" + knowledgeItem.getReplyCount() + ")");
		readCountView.setText("阅读(" + knowledgeItem.getReadCount() + ")");
		// The thumbs-up state picks yellow text with the pressed icon, or gray text with the plain
		// icon, the same pairs ThumbsHandlerCallback sets.
		if (knowledgeItem.isUp()) {
			thumbsUpCountView.setTextColor(context.getResources().getColor(
					R.color.yellow));
			thumbsUpImageView
					.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
		} else {
			thumbsUpCountView.setTextColor(context.getResources().getColor(
					R.color.gray));
			thumbsUpImageView
					.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
		}
		thumbsUpCountView.setText(knowledgeItem.getUpCount());
		thumbsUpLayout.setOnClickListener(new KnowledgeVoteClickListener(this));
		replyButton.setOnClickListener(new KnowledgeReplyClickListener(this));
		return v;
	}

	/**
	 * @param listener
	 *            {@link KnowledgeOwnerReplyListener}
	 */
	public final void setListener(KnowledgeOwnerReplyListener listener) {
		this.listener = listener;
	}

	/**
	 * increment the article's reply count
	 */
	public final void incrementReplyCount() {
		// Parses and increments the string count, "4" to "5"; notifyDataSetChanged then rebuilds
		// the header so the new count appears.
		int replyCount = Integer.valueOf(knowledgeItem.getReplyCount());
		knowledgeItem.setReplyCount(String.valueOf(replyCount + 1));
		notifyDataSetChanged();
	}
}
