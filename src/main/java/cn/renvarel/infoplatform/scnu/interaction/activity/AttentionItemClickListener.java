package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Forwards a click in the attention list to the adapter's activity.
 */
final class AttentionItemClickListener implements View.OnClickListener{

	final AttentionListAdapter adapter;

	AttentionItemClickListener(AttentionListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.handleAttentionClick();
	}

}
