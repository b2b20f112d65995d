/*
 * Tag click handler for KnowledgeListAdapter that only shows a short toast through the adapter's
 * toastHelper, whatever tag was tapped.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class SearchClickListener2 implements View.OnClickListener {
    final KnowledgeListAdapter adapter;

    SearchClickListener2(KnowledgeListAdapter adapterArg){
    	adapter = adapterArg;
    }
    
    
    public final void onClick(View v) {
        adapter.toastHelper.showShortToast("开始搜索……");
    }
}
