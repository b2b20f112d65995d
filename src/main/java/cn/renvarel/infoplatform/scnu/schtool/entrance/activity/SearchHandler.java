/*
 * Handles the outcome of SearchThread on the main thread. Message 1 shows the hit count and binds
 * results to the list through SearchResultAdapter. Message 2 shows zero hits and an empty-search
 * toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.SearchResultAdapter;

final class SearchHandler extends Handler {
	
	final NewStuContentSearchActivity owner;
	
	SearchHandler(NewStuContentSearchActivity owner){
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For example, 5 parsed hits shows "搜索到5条".
			owner.resultCountView.setText("搜索到"+owner.results.size()+"条");
			owner.resultAdapter = new SearchResultAdapter(owner,owner.results);
			owner.resultList.setAdapter(owner.resultAdapter);
			break;
		case 2:
			owner.resultCountView.setText("搜索到0条");
			Toast.makeText(owner, "搜索为空！", 0).show();
			break;
		}
	}

}
