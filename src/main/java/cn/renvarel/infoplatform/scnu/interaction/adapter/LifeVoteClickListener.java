/*
 * Handles a click on the life-type post's vote layout. It stores the count and icon views found
 * under the clicked layout on the adapter, then starts a CommentPostThread voting up or down.
 * VoteMessageHandler applies the result through the adapter's handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

/**
 * 当“生活”类型，点击时顶或取顶
 * 
 */
final class LifeVoteClickListener implements View.OnClickListener {
    final OwnerLifeAdapter owner;

    LifeVoteClickListener(final OwnerLifeAdapter owner) {
	this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
	// 顶或取顶
	if (owner.clickable) {
	    // Cleared first so further clicks do nothing until VoteMessageHandler sets clickable back
	    // when a result message arrives.
	    owner.clickable = false;
	    final TextView upCountView = (TextView) v
		    .findViewById(R.id.tv_item_detail_owner_life_item_up_count);
	    final ImageView upImageView = (ImageView) v
		    .findViewById(R.id.iv_item_detail_owner_life_item_up_image);
	    owner.upCountView = upCountView;
	    owner.upImageView = upImageView;

	    // An item not yet up sends "up", otherwise "down"; voteUp tells VoteMessageHandler which
	    // way to update the count. No new thread starts while the previous one is alive.
	    if (!owner.item.isUp()) {
		if (owner.voteThread == null || !owner.voteThread.isAlive()) {
		    owner.voteThread = new CommentPostThread("life",
			    owner.item.getId(), owner.getOwnerId(),
			    owner.getPostId(), "up", owner.handler);
		    owner.voteThread.start();
		    owner.voteUp = true;
		}
	    } else {
		if (owner.voteThread == null || !owner.voteThread.isAlive()) {
		    owner.voteThread = new CommentPostThread("life",
			    owner.item.getId(), owner.getOwnerId(),
			    owner.getPostId(), "down", owner.handler);
		    owner.voteThread.start();
		    owner.voteUp = false;
		}
	    }
	}
    }

}
