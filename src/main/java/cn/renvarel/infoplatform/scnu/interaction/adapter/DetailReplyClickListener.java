/*
 * Forwards a comment row's reply click, with that row's index, to the adapter's ReplyCallback;
 * when no callback is set, nothing happens.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * details reply button click listener
 */
final class DetailReplyClickListener implements View.OnClickListener {
	final BaseDetailAdapter adapter;
	private final int position;

	DetailReplyClickListener(BaseDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.replyListener != null) {
			adapter.replyListener.onReplyClicked(position);
		}
	}
}
