/*
 * Adapter for a life-type post's detail list, whose header shows the post itself, taken from the
 * first data item as a LifeItem. createHeaderView inflates the header and fills it from that item,
 * wiring avatar, voice, vote and reply clicks to small listener classes that read and write this
 * adapter's package-private fields. Voting runs through a CommentPostThread whose result arrives
 * at handler, where VoteMessageHandler updates the item and vote views and re-enables clicking.
 * Voice playback state is shared with VoicePlayClickListener and VoiceCompletionListener through
 * the adapter.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;

/**
 * “生活”类型的帖子详情列表的适配器
 * 
 */
public final class OwnerLifeAdapter extends BaseDetailAdapter {

    // 帖子列表项
    LifeItem item;
    // 记录本次请求是顶还是取顶，用于处理请求结果
    boolean voteUp;
    // 用于图片显示的图片加载器
    private ImageLoader imageLoader2;
    // 提示信息辅助类
    ToastHelper toaster2;
    // 顶的数目
    TextView upCountView;
    // 顶的图标
    ImageView upImageView;
    // 顶请求的异步线程
    CommentPostThread voteThread;
    // 防止重复提交的标志
    boolean clickable = true;
    // 回复楼主的回调接口
    LifeOwnerReplyListener listener;
    // 消息处理器
    Handler handler = new Handler(new VoteMessageHandler(this));

    /**
     * 构造函数
     * 
     * @param context
     *            所处的上下文
     * @param data
     *            显示的数据
     * @param resource
     *            列表项的布局
     */
    public OwnerLifeAdapter(final Context context, final ArrayList data, final int resource,
	    final String type, final String postId) {
	// The first data item must be a LifeItem or the cast throws ClassCastException. The handler
	// field is created during construction and binds to the constructing thread's Looper, so the
	// adapter should be built on the UI thread.
	super(context, data, resource, type, postId);
	// 生成提示信息辅助类实例
	toaster2 = new ToastHelper(context);
	// 生成图片加载器
	imageLoader2 = new ImageLoader(context);
	// 取得列表项
	item = (LifeItem) this.getFirstItem();
    }

    /**
     * Builds a fresh header on every call from the current item state, so changes to item, such as
     * reply or vote counts, appear once the header is rebuilt.
     */
    @Override
    // 创建帖子详情列表的头部视图
    public final View createHeaderView() {
	final View convertView = View.inflate(context,
		R.layout.interaction_lv_item_detail_owner_life, null);

	final ImageView headImageView = (ImageView) convertView
		.findViewById(R.id.iv_item_detail_owner_life_item_head_image);
	final TextView userNameView = (TextView) convertView.findViewById(
		R.id.tv_item_detail_owner_life_item_user_name);
	final ImageView verificationImageView = (ImageView) convertView
		.findViewById(R.id.iv_item_detail_owner_life_item_verification_image);
	final TextView releaseTimeView = (TextView) convertView.findViewById(
		R.id.tv_item_detail_owner_life_item_release_time);
	final TextView floorView = (TextView) convertView
		.findViewById(R.id.tv_item_detail_owner_life_item_floor);
	final TextView titleView = (TextView) convertView
		.findViewById(R.id.tv_item_detail_owner_life_item_title);
	final RelativeLayout voiceLayout = (RelativeLayout) convertView
		.findViewById(R.id.rl_item_detail_owner_life_item_voice);
	final TextView voiceDurationView = (TextView) convertView.findViewById(
		R.id.tv_item_detail_owner_life_item_voice_duration);
	final TextView contentView = (TextView) convertView
		.findViewById(R.id.tv_item_detail_owner_life_item_content);
	final LinearLayout imagesLayout = (LinearLayout) convertView
		.findViewById(R.id.ll_item_detail_owner_life_image_layout);
	final TextView locationView = (TextView) convertView.findViewById(
		R.id.tv_item_detail_owner_life_item_location);
	final TextView replyCountView = (TextView) convertView
		.findViewById(R.id.tv_item_detail_owner_life_item_reply_count);
	final ImageView phoneImageView = (ImageView) convertView
		.findViewById(R.id.iv_item_detail_owner_life_item_phone_image);
	final TextView phoneInfoView = (TextView) convertView.findViewById(
		R.id.tv_item_detail_owner_life_item_phone_info);
	final LinearLayout voteLayout = (LinearLayout) convertView.findViewById(
		R.id.ll_item_detail_owner_life_item_up_layout);
	// These locals shadow the upCountView and upImageView fields; the fields are set only when the
	// vote layout is clicked, by LifeVoteClickListener looking up the same ids under the clicked
	// layout.
	final TextView upCountView = (TextView) convertView
		.findViewById(R.id.tv_item_detail_owner_life_item_up_count);
	final ImageView upImageView = (ImageView) convertView
		.findViewById(R.id.iv_item_detail_owner_life_item_up_image);
	final Button replyButton = (Button) convertView
		.findViewById(R.id.btn_item_detail_owner_life_item_reply);

	// 显示头像
	imageLoader2.displayImage(item.getHeadImageUrl(), headImageView);
	// Anonymous posts get a listener that only shows a toast, so the poster's profile cannot be
	// opened from the avatar.
	if (!item.isAnonymous()) {
	    headImageView.setOnClickListener(new LifeAvatarClickListener(this));
	} else {
	    headImageView.setOnClickListener(new LifeAnonymousClickListener(this));
	}

	// 显示用户名
	if (item.isAnonymous()) {
	    userNameView.setText("匿名发布");
	} else {
	    userNameView.setText(item.getUserName());
	}

	// 显示认证图标
	if (item.isVerified()) {
	    verificationImageView.setVisibility(View.VISIBLE);
	} else {
	    verificationImageView.setVisibility(View.GONE);
	}

	// 显示发布时间
	releaseTimeView.setText(TimeFormatter.formatRelativeTime(item.getReleaseTime()));

	// 显示楼层
	floorView.setText("楼主");

	// 显示标题
	titleView.setText(item.getTitle());

	// 显示语音外壳
	final String voiceUrl = item.getVoiceUrl();
	// The voice row shows only for a non-null, non-empty URL; its listener keeps that URL and
	// toggles playback on each click.
	if (voiceUrl != null && !voiceUrl.equals("")) {
	    voiceLayout.setVisibility(View.VISIBLE);
	    voiceDurationView.setText(item.getVoiceDuration());
	    voiceLayout.setOnClickListener(new VoicePlayClickListener(this, voiceUrl));
	} else {
	    voiceLayout.setVisibility(View.GONE);
	}

	// 显示文字内容
	contentView.setText(item.getContent());

	// 显示图片内容
	if (item.getImageUrls() != null && item.getImageUrls().size() != 0) {
	    imagesLayout.setVisibility(View.VISIBLE);
	    final int size = item.getImageUrls().size();
	    // One new full-width ImageView per URL, in list order, each with a 10 pixel top margin;
	    // adjustViewBounds lets its height follow the image's aspect ratio, so two URLs give two
	    // stacked images.
	    for (int i = 0; i < size; i++) {
		final ImageView imageView = new ImageView(context);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		imageView.setLayoutParams(params);
		imageView.setAdjustViewBounds(true);
		loadImage((String) item.getImageUrls().get(i), imageView);
		imagesLayout.addView(imageView);
	    }
	} else {
	    imagesLayout.setVisibility(View.GONE);
	}

	// 显示位置信息
	final String location = item.getLocation();
	// A null or empty location hides the row rather than showing blank text.
	if (location != null && !location.equals("")) {
	    locationView.setVisibility(View.VISIBLE);
	    locationView.setText(location);
	} else {
	    locationView.setVisibility(View.GONE);
	}

	// 显示设备信息
	final String device = item.getPhoneInfo();
	if (device != null && !device.equals("")) {
	    phoneImageView.setVisibility(View.VISIBLE);
	    phoneInfoView.setVisibility(View.VISIBLE);
	    // The device icon is chosen by InteractionUtils from the device text itself.
	    phoneImageView.setImageResource(InteractionUtils.getDeviceIcon(device));
	    phoneInfoView.setText(device);
	} else {
	    phoneImageView.setVisibility(View.GONE);
	    phoneInfoView.setVisibility(View.GONE);
	}

	// 显示回复数目
	replyCountView.setText("跟帖" + "(" + item.getReplyCount() + ")");

	// 显示顶的状态
	if (item.isUp()) {
	    // While item.isUp() is true, the count text is yellow and the icon is the pressed one;
	    // otherwise the text is gray and the icon plain. VoteMessageHandler applies the same pairs
	    // after a vote.
	    upCountView
		    .setTextColor(context.getResources().getColor(R.color.yellow));
	    upImageView.setBackgroundResource(
		    R.drawable.interaction_ic_thumbs_up_press);
	} else {
	    upCountView.setTextColor(context.getResources().getColor(R.color.gray));
	    upImageView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
	}
	upCountView.setText(item.getUpCount());

	// 设置顶的事件响应
	voteLayout.setOnClickListener(new LifeVoteClickListener(this));

	// 设置回复楼主的按钮事件响应
	replyButton.setOnClickListener(new LifeReplyClickListener(this));

	return convertView;
    }

    // 设置回复楼主的回调接口
    public final void setListener(final LifeOwnerReplyListener listener) {
	// Only one listener is kept; a later call replaces it, and null makes the reply button do
	// nothing.
	this.listener = listener;
    }

    // 当增加回复时，递增帖子的回复数
    public final void incrementReplyCount() {
	// The reply count is stored as a string, so it is parsed, incremented and stored back: "12"
	// becomes "13". A non-numeric count makes Integer.valueOf throw NumberFormatException.
	final int count = Integer.valueOf(item.getReplyCount()) + 1;
	item.setReplyCount("" + count);
	// Asks the list to refresh so the new count can be shown.
	notifyDataSetChanged();
    }
}
