/*
 * Click listener that forwards every tap to ChattingActivity.access$5100 for the activity it was
 * built with, and keeps no other state.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/** The chat's send button. */
final class ChattingOptionClickListener implements View.OnClickListener {

	final ChattingActivity activity;

	ChattingOptionClickListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChattingActivity.access$5100(activity);
	}
}
