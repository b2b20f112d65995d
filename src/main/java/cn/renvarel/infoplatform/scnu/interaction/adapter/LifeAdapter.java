/*
 * Binds LifeItem rows for a ListView in one of two modes, chosen by isMineList, and holds the
 * state its helper listeners share. getView reuses rows through LifeViewHolder and rebinds every
 * view and listener on each call. The voice fields are a single player and animation used by all
 * rows. The vote fields carry one pending vote from VoteClickListener to HandlerCallback, which
 * runs on callbackHandler. The count helpers edit the string counts in items and then refresh the
 * list.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页和人脉圈的Lv适配器
 */
public final class LifeAdapter extends BaseAdapter {
  // 上下文
  Context context;
  // 数据源
  List<LifeItem> items;
  // 图片获取工具
  private ImageLoader imageLoader = null;
  // 播放语音所需
  AnimationDrawable voiceAnimation = null;
  /**
   * One player is shared by every row. VoiceClickListener creates it lazily; releaseMedia,
   * VoiceCompletionListener2 and a stop click release it and set it back to null.
   */
  MediaPlayer mediaPlayer = null;
  /**
   * Adapter-wide toggle flipped on each voice click, so a tap on any row while a clip plays takes
   * the stop path.
   */
  boolean voicePlaying = false;

  // 是否是人脉圈
  private boolean isMineList;
  // Toast工具
  ToastHelper toaster;

  // 对于点赞功能所需
  CommentPostThread voteThread;
  /**
   * VoteClickListener clears this when it accepts a tap, and HandlerCallback sets it true on
   * message 70 or 71. While it is false, vote taps are ignored.
   */
  boolean voteReady = true;
  /**
   * Direction of the pending vote, true for up. HandlerCallback uses it to decide whether to add
   * or subtract one.
   */
  boolean voteUp;
  String userId;
  String userToken;
  /**
   * This index and the two views below are recorded by VoteClickListener before its thread starts,
   * and read by HandlerCallback when the result arrives.
   */
  int votePosition;
  TextView voteCountView;
  ImageView voteIconView;
  Handler callbackHandler;
  LoadingDialog loadingDialog;

  // 缩略图的id数组
  private int[] thumbnailIds = { R.id.iv_module_detail_life_item_thumbnail0,
      R.id.iv_module_detail_life_item_thumbnail1, R.id.iv_module_detail_life_item_thumbnail2 };

  /**
   * Life适配器构造器
   * @param context
   *          上下文
   * @param items
   *          数据项列表
   * @param isMineList
   *          是否是人脉圈
   * @param userId
   *          用户的id
   * @param userToken
   *          用户的token
   */
  public LifeAdapter(Context context, List items, boolean isMineList, String userId,
      String userToken) {
    this.context = context;
    // The list is kept by reference, so clear, removeItem, addItems and the count helpers change
    // the caller's list as well.
    this.items = items;
    this.isMineList = isMineList;
    this.userId = userId;
    this.userToken = userToken;
    this.toaster = new ToastHelper(context);
    // new Handler(callback) binds to the calling thread's Looper. The adapter must therefore be
    // built on a thread that has one, and vote results are handled on that thread.
    callbackHandler = new Handler(new HandlerCallback(this));
    this.imageLoader = new ImageLoader(context);
    loadingDialog = new LoadingDialog(context);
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
    // The id is just the position, so it shifts when earlier items are removed.
    return position;
  }

  // 清空数据
  public void clear() {
    // A null list is skipped, but the list is still told to refresh.
    if (items != null) {
      items.clear();
    }
    notifyDataSetChanged();
  }

  // 移除数据项
  public void removeItem(int position) {
    // position is an int, so List.remove(int) removes by index. Only negative values are filtered;
    // an index at or past size throws IndexOutOfBoundsException.
    if (items != null && position >= 0) {
      items.remove(position);
    }
    notifyDataSetChanged();
  }

  // 添加数据
  public void addItems(ArrayList loadedItems) {
    if (loadedItems != null && loadedItems.size() > 0) {
      items.addAll(loadedItems);
    }
    notifyDataSetChanged();
  }

  // 释放播放器资源
  public void releaseMedia() {
    // Nulling the field lets VoiceClickListener build a fresh player on the next start click.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  // 增加阅读数
  public void incrementReadCount(int position) {
    if (items != null) {
      // Counts are stored as strings: a read count of "9" is parsed, becomes 10 and is written
      // back as "10". Text that is not an integer throws NumberFormatException.
      int count = Integer.valueOf(((LifeItem) items.get(position)).getReadCount());
      ((LifeItem) items.get(position)).setReadCount("" + (count + 1));
      notifyDataSetChanged();
    }
  }

  // 增加评论数
  public void incrementReplyCount(int position) {
    if (items != null) {
      int count = Integer.valueOf(((LifeItem) items.get(position)).getReplyCount());
      ((LifeItem) items.get(position)).setReplyCount("" + (count + 1));
      notifyDataSetChanged();
    }
  }

  // 点赞数目增加
  public void likeItem(int position) {
    // Only the item's data changes here, e.g. upCount "5" becomes "6" with isUp true; the refresh
    // redraws the row from it.
    int count = Integer.valueOf(((LifeItem) items.get(position)).getUpCount());
    ((LifeItem) items.get(position)).setUpCount("" + (count + 1));
    ((LifeItem) items.get(position)).setUp(true);
    notifyDataSetChanged();
  }

  // 点赞数目减少
  public void unlikeItem(int position) {
    int count = Integer.valueOf(((LifeItem) items.get(position)).getUpCount());
    ((LifeItem) items.get(position)).setUpCount("" + (count - 1));
    ((LifeItem) items.get(position)).setUp(false);
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LifeViewHolder holder = null;
    // A fresh row is inflated and its views are looked up once into a LifeViewHolder stored as its
    // tag. A recycled row gets its holder back from the tag.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.interaction_lv_module_detail_life_item, null);
      holder = new LifeViewHolder(this);
      holder.headImage = (ImageView) convertView.findViewById(R.id.iv_module_detail_life_item_head_image);
      holder.userName = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_user_name);
      holder.verifyImage = (ImageView) convertView.findViewById(R.id.iv_module_detail_life_item_verification_image);
      holder.releaseTime = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_release_time);
      holder.title = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_title);
      holder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_module_detail_life_item_voice);
      holder.voiceDuration = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_voice_duration);
      holder.content = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_content);
      holder.thumbnailLayout = (LinearLayout) convertView.findViewById(R.id.ll_module_detail_life_thumbnail_layout);
      holder.locationView = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_location);
      holder.phoneIcon = (ImageView) convertView.findViewById(R.id.iv_module_detail_life_item_phone_image);
      holder.phoneText = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_phone_info);
      holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.ll_module_detail_life_item_up_layout);
      holder.voteIconView = (ImageView) convertView.findViewById(R.id.iv_module_detail_life_item_up_image);
      holder.voteCountView = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_up_count);
      holder.readCountView = (TextView) convertView.findViewById(R.id.tv_module_detail_life_item_read_count);
      convertView.setTag(holder);
    } else {
      holder = (LifeViewHolder) convertView.getTag();
    }

    // 1、设置发布者的头像
    imageLoader.displayImage(items.get(position).getHeadImageUrl(), holder.headImage);
    // 2、判断是否是人脉圈
    if (isMineList) {
      // 人脉圈
      if (items.get(position).isAnonymous() && items.get(position).canViewProfile()){
          holder.headImage.setOnClickListener(new LifeHeadClickListener(this, position));
      } else {
          holder.headImage.setOnClickListener(null);
      }
    } else {
      // 主页 但是不是匿名
      if (!items.get(position).isAnonymous()) {
        holder.headImage.setOnClickListener(new AnonymousHeadClickListener(this, position));
      } else {
        holder.headImage.setOnClickListener(new AnonymousNoticeClickListener(this));
      }
    }
    // 3、设置名字
    if (!isMineList && items.get(position).isAnonymous()) {
      holder.userName.setText("匿名发布");
    } else {
      holder.userName.setText(items.get(position).getUserName());
    }
    // 4、设置认证图标
    if (items.get(position).isVerified()) {
      holder.verifyImage.setVisibility(View.VISIBLE);
    } else {
      holder.verifyImage.setVisibility(View.GONE);
    }
    // 5、设置发布时间
    holder.releaseTime.setText(TimeFormatter.formatRelativeTime(items.get(position).getReleaseTime()));
    // 6、是否阅读状况标示应用在标题的字体颜色上，灰色已阅读,黑色未阅读
    if (items.get(position).isRead()) {
      holder.title.setTextColor(context.getResources().getColor(R.color.gray));
    } else {
      holder.title.setTextColor(context.getResources().getColor(R.color.black));
    }
    holder.title.setText(items.get(position).getTitle());

    String voice = items.get(position).getVoiceUrl();
    // A null or empty voice URL hides the voice block. Otherwise the duration is shown and a
    // VoiceClickListener holding this URL is attached.
    if (voice != null && !voice.equals("")) {
      holder.voiceLayout.setVisibility(View.VISIBLE);
      holder.voiceDuration.setText(items.get(position).getVoiceDuration());
      holder.voiceLayout.setOnClickListener(new VoiceClickListener(this, voice));
    } else {
      holder.voiceLayout.setVisibility(View.GONE);
    }
    // 7、设置内容
    if (items.get(position).isRead()) {
      holder.content.setTextColor(context.getResources().getColor(R.color.gray));
    } else {
      holder.content.setTextColor(context.getResources().getColor(R.color.black));
    }
    holder.content.setText(items.get(position).getContent());
    // 8、设置图片缩略图
    ArrayList<String> thumbnails = items.get(position).getThumbnails();
    // Thumbnail i uses the view with thumbnailIds[i], which holds three ids. With two thumbnails,
    // ids 0 and 1 are shown and loaded, and the second loop hides id 2, so a recycled row keeps no
    // stale image. Each shown thumbnail opens the item's whole picture list.
    if (thumbnails != null && thumbnails.size() != 0) {
      holder.thumbnailLayout.setVisibility(View.VISIBLE);
      int count = thumbnails.size();
      holder.thumbnails = new ImageView[count];
      for (int i = 0; i < count; i++) {
        holder.thumbnails[i] = (ImageView) convertView.findViewById(thumbnailIds[i]);
        holder.thumbnails[i].setVisibility(View.VISIBLE);
        imageLoader.displayImage((String) items.get(position).getThumbnails().get(i), holder.thumbnails[i]);
        holder.thumbnails[i].setOnClickListener(new ThumbnailClickListener2(this, position));
      }
      // 隐藏复用视图中多余的缩略图
      for (int i = count; i < thumbnailIds.length; i++) {
        convertView.findViewById(thumbnailIds[i]).setVisibility(View.GONE);
      }
    } else {
      holder.thumbnailLayout.setVisibility(View.GONE);
    }
    // 9、是否包含地址信息
    String location = items.get(position).getLocation();
    // Location and phone info are each shown only when non-null and non-empty, and hidden
    // otherwise, so recycled rows drop old values.
    if (location != null && !location.equals("")) {
      holder.locationView.setVisibility(View.VISIBLE);
      holder.locationView.setText(location);
    } else {
      holder.locationView.setVisibility(View.GONE);
    }
    // 10、是否包含手机信息
    String phoneInfo = items.get(position).getPhoneInfo();
    if (phoneInfo != null && !phoneInfo.equals("")) {
      holder.phoneIcon.setVisibility(View.VISIBLE);
      holder.phoneText.setVisibility(View.VISIBLE);
      holder.phoneIcon.setImageResource(InteractionUtils.getDeviceIcon(phoneInfo));
      holder.phoneText.setText(phoneInfo);
    } else {
      holder.phoneIcon.setVisibility(View.GONE);
      holder.phoneText.setVisibility(View.GONE);
    }
    // 11、设置点赞信息
    if (items.get(position).isUp()) {
      // 你已经点赞了该项目
      holder.voteCountView.setTextColor(context.getResources().getColor(R.color.yellow));
      holder.voteIconView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
    } else {
      holder.voteCountView.setTextColor(context.getResources().getColor(R.color.gray));
      holder.voteIconView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
    }
    holder.voteCountView.setText(items.get(position).getUpCount());
    holder.voteLayout.setOnClickListener(new VoteClickListener(this, position));
    // 12、设置阅读信息
    int num = Integer.valueOf(items.get(position).getReadCount());
    if (num == 0) {
      holder.readCountView.setTextColor(context.getResources().getColor(R.color.gray));
    } else {
      holder.readCountView.setTextColor(context.getResources().getColor(R.color.yellow));
    }
    holder.readCountView.setText(num + "阅读");
    return convertView;
  }
}
