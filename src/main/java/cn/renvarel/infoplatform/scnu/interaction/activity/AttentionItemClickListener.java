package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a click in the attention list to its activity, which opens the chat; row 0 is the
 * list's pull header.
 */
final class AttentionItemClickListener implements AdapterView.OnItemClickListener {

	final AttentionListActivity activity;

	AttentionItemClickListener(AttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		AttentionListActivity.access$4200(activity, position - 1);
	}

}
