/*
 * Handles a click on the knowledge-type post's vote layout. It records the clicked count and icon
 * views on the adapter, then starts a CommentPostThread that votes up or withdraws the vote and
 * reports to the adapter's handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

/**
 * 当“知识”类型，点击时顶或取顶
 * 
 */
final class KnowledgeVoteClickListener implements View.OnClickListener {
    final OwnerDetailAdapter host;

    KnowledgeVoteClickListener(final OwnerDetailAdapter host) {
	this.host = host;
    }

    @Override
    public final void onClick(final View v) {
	// 顶或取顶
	if (host.ready) {
	    // Cleared before any work so repeated clicks are ignored until ready is set true again.
	    host.ready = false;
	    final TextView thumbCountView = (TextView) v
		    .findViewById(R.id.tv_item_detail_owner_knowledge_item_up_count);
	    final ImageView thumbIconView = (ImageView) v
		    .findViewById(R.id.iv_item_detail_owner_knowledge_item_up_image);
	    host.thumbCountView = thumbCountView;
	    host.thumbIconView = thumbIconView;

	    // The request direction follows the item's current state: an item not yet up sends "up"
	    // and sets thumbedUp, otherwise "down" is sent. A thread still running from an earlier
	    // click blocks a new one.
	    if (!host.knowledgeItem.isUp()) {
		if (host.requestHelper == null || !host.requestHelper.isAlive()) {
		    host.requestHelper = new CommentPostThread("know",
			    host.knowledgeItem.getId(), host.getOwnerId(),
			    host.getPostId(), "up", host.handler);
		    host.requestHelper.start();
		    host.thumbedUp = true;
		}
	    } else {
		if (host.requestHelper == null || !host.requestHelper.isAlive()) {
		    host.requestHelper = new CommentPostThread("know",
			    host.knowledgeItem.getId(), host.getOwnerId(),
			    host.getPostId(), "down", host.handler);
		    host.requestHelper.start();
		    host.thumbedUp = false;
		}
	    }
	}
    }

}
