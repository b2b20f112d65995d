package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/** Back button of the attention list. */
final class AttentionBackClickListener implements View.OnClickListener {

	final AttentionListActivity activity;

	AttentionBackClickListener(AttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
