package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/** Back button of the chat. */
final class ChattingBackClickListener implements View.OnClickListener {

	final ChattingActivity activity;

	ChattingBackClickListener(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
