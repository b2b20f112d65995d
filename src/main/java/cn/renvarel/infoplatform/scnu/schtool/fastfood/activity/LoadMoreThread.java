/*
 * Fetches the next remark page off the UI thread. It posts message 2 with the items, or 3 when the
 * page is empty.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import java.util.List;

final class LoadMoreThread extends Thread {
		
	final Fastfood_menu_detail detailActivity;
		
	@Override
	public final void run(){
		// The page number is raised before the fetch, so the first tap after page 0 loads page 1.
		// It rises even when that fetch comes back empty.
		detailActivity.page = (1 + detailActivity.page);
		List moreRemarks = detailActivity.loadRemarks(detailActivity.page);
		Message message = detailActivity.handler.obtainMessage();
		if (moreRemarks.size() != 0){
			// Message 2 carries the results to the UI, which adds them and refreshes.
			message.obj = moreRemarks;
			message.what = 2;
		}
		else{
			message.what = 3;
		}
		detailActivity.handler.sendMessage(message);
	}

	LoadMoreThread(Fastfood_menu_detail _this) {
		detailActivity = _this;
	}
}
