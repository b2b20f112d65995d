/*
 * Click handler for the knowledge-type post's reply button: it passes the clicked view to the
 * adapter's owner-reply listener, and does nothing when none is set.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 当“知识”类型，点击时回复楼主
 * 
 */
final class KnowledgeReplyClickListener implements View.OnClickListener {
    final OwnerDetailAdapter host;

    KnowledgeReplyClickListener(final OwnerDetailAdapter host) {
	this.host = host;
    }

    @Override
    public final void onClick(final View v) {
	// 回复楼主
	if (host.listener != null) {
	    host.listener.onKnowledgeOwnerReply(v);
	}
    }

}
