/*
 * Head-image click handler for anonymous rows in KnowledgeListAdapter. Any click only shows a
 * short toast through the adapter's toastHelper.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class AnonymousKnowledgeClickListener implements View.OnClickListener {
	final  KnowledgeListAdapter adapter;
	AnonymousKnowledgeClickListener(KnowledgeListAdapter adapterArg){
		adapter = adapterArg;
	} 
	public final void onClick(View v) {
		adapter.toastHelper.showShortToast("该用户匿名发布,不允许查看个人信息");
	}

}
