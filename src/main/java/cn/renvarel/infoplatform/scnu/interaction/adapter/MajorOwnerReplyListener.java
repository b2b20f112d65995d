/*
 * Callback for the header's reply button, forwarded to by ReplyClickListener.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 该接口用于响应楼主回帖的监听
 * 
 */
public interface MajorOwnerReplyListener {
	public void onMajorOwnerReply(View view);
}
