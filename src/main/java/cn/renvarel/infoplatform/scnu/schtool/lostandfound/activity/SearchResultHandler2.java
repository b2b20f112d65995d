/*
 * Main-thread side of SearchTask. It closes the loading dialog and drops the load-more footer when
 * the total fits in one page. It then appends the fetched page (101) or shows a no-results (102)
 * or network (999) toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SearchResultHandler2 extends Handler {
	final LafSearchResultAty owner;
	
	SearchResultHandler2(LafSearchResultAty aty) {
		owner = aty;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		
		// This check runs for every message: with totalNum 8 and pageSize 10, the footer is
		// removed even on an error.
		if (owner.totalNum <= owner.pageSize) {
			owner.listView.removeFooterView(owner.footerView);
		}
		
		switch (msg.what) {
		case 101:
			owner.adapter.addItems(owner.pageItems);
			owner.adapter.notifyDataSetChanged();
			break;
		case 102:
			Toast.makeText(owner, "搜索无结果", Toast.LENGTH_SHORT).show();
			break;
		case 999:
			Toast.makeText(owner, "网络错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
