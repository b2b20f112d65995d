/*
 * Click listener that forwards every tap to ChattingActivity.access$4800 for its activity, and
 * holds no state besides that reference.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/** Tapping the failed chat page loads the history again. */
final class ChattingRetryClickListener implements View.OnClickListener {

	final ChattingActivity activity;

	ChattingRetryClickListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChattingActivity.access$4800(activity);
	}
}
