/*
 * Loads the next page of search results into spareItems and reports to the activity's uiHandler:
 * 203 when a list came back and 999 when loadPage returned null.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.os.Message;
import android.util.Log;

/**
 * @description The thread used to load data
 */
final class SearchResultPageLoader implements Runnable {

	final NewsSearchResultAty activity;
	
	SearchResultPageLoader(final NewsSearchResultAty aty) {
		activity = aty;
	}
	
	@Override
	public final void run() {
		if (activity.pageSize != 0) {
			// Integer division picks the page from the rows already shown: 40 items with pageSize
			// 20 gives page 2, and with pageSize 0 the previous pageIndex is kept.
			activity.pageIndex = activity.items.size() / activity.pageSize;
		}
		Log.i("devlog", NewsSearchResultAty.LOG_TAG + "pageNum--" + activity.pageIndex);
		activity.spareItems = NewsSearchResultAty.loadPage(activity, activity.pageIndex);
		final Message msg = activity.uiHandler.obtainMessage();
		if (activity.spareItems != null && activity.spareItems.size() >= 0) {
			msg.what = 203; // search results loaded.
		} else {
			msg.what = 999; // failed to load search results.
		}
		activity.uiHandler.sendMessage(msg);
	}
}
