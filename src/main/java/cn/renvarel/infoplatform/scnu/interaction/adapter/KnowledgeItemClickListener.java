/*
 * Opens the profile of a knowledge item's poster. The row index is captured at bind time and
 * looked up in the adapter's items only when the view is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class KnowledgeItemClickListener implements View.OnClickListener{
	private final int position;
	final KnowledgeListAdapter adapter;
	KnowledgeItemClickListener(KnowledgeListAdapter adapterArg, int position){
		adapter = adapterArg;
		this.position = position;
	}
	

	public final void onClick(View v) {
		InteractionUtils.openPersonalInformation(adapter.context, adapter.items
				.get(this.position).getUserNo());
	}
	

}
