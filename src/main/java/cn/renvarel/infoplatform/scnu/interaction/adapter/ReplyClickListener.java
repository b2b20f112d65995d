/*
 * Passes reply-button clicks on to the listener set through setReplyListener. Clicks before one is
 * set do nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

	final MajorOwnerAdapter owner;

	ReplyClickListener(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		if (owner.replyListener2 != null) {
			owner.replyListener2.onMajorOwnerReply(view);
		}
	}
}
