/*
 * Backs a ListView for a post's detail screen: row 0 is a header built by the subclass through
 * createHeaderView, and every later row is a comment drawn from the CommentItem at that index. The
 * adapter also holds the voice-playback state (animation, player, playing flag), which the voice
 * click and completion listeners share across all rows, so the voice rows use one player. The send
 * methods broadcast count changes with this post's list position and the list name taken from the
 * launching Activity's intent, so the screen that opened this one can update the matching row.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;

/**
 * base implementation of {@link BaseAdapter} for detail activities
 */
public abstract class BaseDetailAdapter extends BaseAdapter {

	/**
	 * Raw list whose index 0 is the header item; getView casts every other index to CommentItem,
	 * so those entries must be of that type.
	 */
	ArrayList items;
	/**
	 * ui callbacks
	 */
	ReplyCallback replyListener;

	/**
	 * Shared by every row's voice listener; it is set when a play starts and cleared to null on
	 * stop, completion or a failed prepare.
	 */
	public AnimationDrawable voiceAnimation = null;
	/**
	 * Created lazily on the first play and reused after reset on later plays; it is released and
	 * nulled when playback stops or completes.
	 */
	public MediaPlayer mediaPlayer = null;
	/**
	 * Flipped on each voice click; while it is true, a click on any voice row takes the stop path
	 * instead of starting another clip.
	 */
	public boolean voicePlaying = false;

	/**
	 * business data
	 */
	Context context;
	/**
	 * Row index of this post in the list that opened the screen, sent in every broadcast;
	 * unrelated to the position parameter of getView.
	 */
	private int position;
	/** The "from" of that list, sent along so only that list changes its row. */
	private String list;
	String ownerId;
	private String postId;

	private ImageLoader imageLoader;
	ToastHelper toaster;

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
	public BaseDetailAdapter(Context context, ArrayList items, int position,
			String ownerId, String postId) {
		this.context = context;
		this.items = items;
		this.position = position;
		// Requires context to be an Activity, or the cast throws ClassCastException; list is null
		// when the launching intent carried no "list" extra.
		this.list = ((Activity) context).getIntent().getStringExtra("list");
		this.ownerId = ownerId;
		this.postId = postId;
		this.imageLoader = new ImageLoader(context);
		this.toaster = new ToastHelper(context);
	}

	/**
	 * @return header view
	 */
	public abstract View createHeaderView();

	/**
	 * @param replyListener
	 *            {@link ReplyCallback}
	 */
	public final void setReplyListener(ReplyCallback replyListener) {
		this.replyListener = replyListener;
	}

	/**
	 * @param text
	 *            text to show
	 */
	public final void showToast(String text) {
		toaster.showShortToast(text);
	}

	/**
	 * @param url
	 *            image file's url
	 * @param imageView
	 *            image view to load
	 */
	public final void loadImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView);
	}

	/**
	 * append to the end of list
	 * 
	 * @param i
	 *            items to append
	 */
	public final void appendItems(ArrayList i) {
		// A null or empty batch adds nothing, but the list is still told to refresh.
		if (i != null && i.size() > 0) {
			items.addAll(i);
		}
		notifyDataSetChanged();
	}

	/**
	 * @return the context
	 */
	public final Context getContext() {
		return context;
	}

	/**
	 * @return the first item of the list
	 */
	public final CommentItem getFirstItem() {
		// Throws IndexOutOfBoundsException on an empty list; callers rely on index 0 holding the
		// post itself.
		return (CommentItem) items.get(0);
	}

	/**
	 * @return {@see #ownerId}
	 */
	public final String getOwnerId() {
		return ownerId;
	}

	/**
	 * @return {@see #postId}
	 */
	public final String getPostId() {
		return postId;
	}

	public final void sendCommentUp() {
		// Receivers tell rows apart by position plus list, so both extras go on every broadcast.
		Intent i = new Intent("com.example.action.ACTION_UPDATE_COMMENT_UP");
		i.putExtra("position", position);
		i.putExtra("list", list);
		context.sendBroadcast(i);
	}

	public final void sendCommentDown() {
		Intent i = new Intent("com.example.action.ACTION_UPDATE_COMMENT_DOWN");
		i.putExtra("position", position);
		i.putExtra("list", list);
		context.sendBroadcast(i);
	}

	public final void sendApplyCountUp() {
		// Up and down share one action; the isUp extra carries the direction, true here and false
		// in sendApplyCountDown.
		Intent i = new Intent("com.example.action.ACTION_UPDATE_APPLY_COUNT");
		i.putExtra("position", position);
		i.putExtra("list", list);
		i.putExtra("isUp", true);
		context.sendBroadcast(i);
	}

	public final void sendApplyCountDown() {
		Intent i = new Intent("com.example.action.ACTION_UPDATE_APPLY_COUNT");
		i.putExtra("position", position);
		i.putExtra("list", list);
		i.putExtra("isUp", false);
		context.sendBroadcast(i);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is not reused, so the header is
		// rebuilt from current data each time notifyDataSetChanged runs.
		View v = null;
		if (position == 0) {
			v = createHeaderView();
		} else {
			v = View.inflate(context,
					R.layout.interaction_lv_item_detail_normal, null);
			DetailViewHolder holder = new DetailViewHolder(this);
			holder.headView = (ImageView) v
					.findViewById(R.id.iv_item_detail_normal_item_head_image);
			holder.userNameView = (TextView) v
					.findViewById(R.id.tv_item_detail_normal_item_user_name);
			holder.verifiedView = (ImageView) v
					.findViewById(R.id.iv_item_detail_normal_item_verification_image);
			holder.releaseTimeView = (TextView) v
					.findViewById(R.id.tv_item_detail_normal_item_release_time);
			holder.floorView = (TextView) v
					.findViewById(R.id.tv_item_detail_normal_item_floor);
			holder.voiceLayout = (RelativeLayout) v
					.findViewById(R.id.rl_item_detail_normal_item_voice);
			holder.voiceDurationView = (TextView) v
					.findViewById(R.id.tv_item_detail_normal_item_voice_duration);
			holder.replyContentView = (TextView) v
					.findViewById(R.id.tv_item_detail_normal_item_reply_content);
			holder.replyButton = (Button) v
					.findViewById(R.id.btn_item_detail_normal_item_reply);
			v.setTag(holder);

			// set data
			imageLoader.displayImage(((CommentItem) items.get(position)).getHeadImageUrl(),
					holder.headView);
			// The listener captures this row's index and reads the item's user id only when
			// clicked.
			holder.headView.setOnClickListener(new DetailHeadClickListener(
					this, position));
			holder.userNameView
					.setText(((CommentItem) items.get(position)).getUserName());
			if (((CommentItem) items.get(position)).isVerified()) {
				holder.verifiedView.setVisibility(View.VISIBLE);
			} else {
				holder.verifiedView.setVisibility(View.GONE);
			}
			holder.releaseTimeView.setText(TimeFormatter
					.formatRelativeTime(((CommentItem) items.get(position))
							.getReplyTime()));
			// The floor label is the row index plus the floor suffix, so row 3 reads "3楼"; row 0
			// is the header and never reaches this line.
			holder.floorView.setText(position + "楼");
			// voice layout
			String url = ((CommentItem) items.get(position)).getVoiceUrl();
			// A null or empty voice URL hides the voice block; otherwise its click listener is
			// given the URL to play.
			if (url != null && !url.equals("")) {
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.voiceDurationView
						.setText(((CommentItem) items.get(position)).getVoiceDuration());
				holder.voiceLayout
						.setOnClickListener(new VoicePlayClickListener2(this,
								url));
			} else {
				holder.voiceLayout.setVisibility(View.GONE);
			}
			holder.replyContentView.setText(((CommentItem) items.get(position))
					.getContent());
			// Reply clicks go with this row's index to the ReplyCallback set through
			// setReplyListener, and are ignored if none is set.
			holder.replyButton
					.setOnClickListener(new DetailReplyClickListener(this,
							position));
		}
		return v;
	}
}
