package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 回复楼主的回调接口
 * 
 */
public interface KnowledgeOwnerReplyListener {
	/**
	 * 处理回调
	 * 
	 * @param v
	 *            被点击的回复按钮
	 */
	void onKnowledgeOwnerReply(View v);
}
