/*
 * Holds the child views of one Team post row; TeamDetailAdapter.getView fills it when the row is
 * inflated and reuses it through the row's tag.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TeamItemHolder {

	final TeamDetailAdapter adapter;

	TeamItemHolder(TeamDetailAdapter adapter) {
		this.adapter = adapter;
	}

	/** 发帖人用户头像 */
	ImageView headImage;

	/** 发帖人用户名 */
	TextView userName;

	/** 加V标识 */
	ImageView verificationImage;

	/** 发帖时间 */
	TextView releaseTime;

	/** 帖子题目 */
	TextView title;

	/** 帖子内容 */
	TextView content;

	/**
	 * thumbnailLayout用于显示缩略图的LinearLayout</br> thumbnails为其中的缩略图
	 */
	LinearLayout thumbnailLayout;
	/**
	 * Reallocated on every bind to the item's thumbnail count, so its length follows the current
	 * post, not the three layout slots.
	 */
	ImageView[] thumbnails;

	/** 活动时间与地点 */
	TextView endTime;
	TextView location;

	/** 活动限制人数 */
	TextView limitedCount;

	/** 活动已报名数 */
	TextView attendedCount;

	/** 阅读数 */
	TextView readCount;

}
