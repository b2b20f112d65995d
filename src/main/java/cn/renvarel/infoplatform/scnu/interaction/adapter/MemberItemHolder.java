/*
 * Holds the child views of one attendee row for AttendedListAdapter, including the select or
 * unselect button, so they can be reused with that row.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class MemberItemHolder {

	final AttendedListAdapter adapter;

	MemberItemHolder(AttendedListAdapter adapter) {
		this.adapter = adapter;
	}

	/** 用户头像 */
	ImageView headImage;
	/** 用户名 */
	TextView userName;
	/** 认证图标 */
	ImageView verificationImage;

	/** 自我介绍 */
	TextView content;

	/** 选定/取消选定按钮 */
	Button actionButton;

}
