/*
 * Holds the child views of one followed-user row so AttentionAdapter.getView looks them up only
 * when the row is inflated; the holder is stored as the row's tag.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AttentionItemHolder {

	final AttentionAdapter adapter;

	AttentionItemHolder(AttentionAdapter adapter) {
		this.adapter = adapter;
	}

	/** 用户头像 */
	ImageView headImage;

	/** 新信息提醒 */
	ImageView newMsgRemind;

	/** 用户名 */
	TextView userName;

	/** 用户关系 */
	TextView attentionType;

	/** 自我介绍 */
	TextView signature;

	/** 用户性别 */
	ImageView gender;

}
