/*
 * Click handler for the life-type post's reply button: it passes the clicked view to the adapter's
 * owner-reply listener, and does nothing when none is set.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 当“生活”类型，点击时回复楼主
 * 
 */
final class LifeReplyClickListener implements View.OnClickListener {
    final OwnerLifeAdapter owner;

    LifeReplyClickListener(final OwnerLifeAdapter owner) {
	this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
	// 回复楼主
	if (owner.listener != null) {
	    owner.listener.onLifeOwnerReply(v);
	}
    }

}
