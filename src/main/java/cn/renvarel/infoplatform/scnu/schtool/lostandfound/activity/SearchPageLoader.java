/*
 * A worker task for LafAty's list: it works out the next page number from how many items are
 * loaded, fetches that page into cachedList, and posts 101 when both the result and the adapter
 * exist, or 999 otherwise.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import org.json.JSONException;

final class SearchPageLoader implements Runnable {

	final LafAty activity;

	SearchPageLoader(LafAty act) {
		activity = act;
	}

	public final void run() {
		int pageNum = 0;
		if (activity.pageSize != 0) {
			// Integer division gives the next zero-based page; for example, 40 items with pageSize
			// 20 gives page 2. Before the first response pageSize is 0, so page 0 is used.
			pageNum = activity.items.size() / activity.pageSize;
		}

		try {
			activity.cachedList = activity.fetchPage(pageNum);
			//返回数据为空指针或者adapter创建失败,表明搜索出错
			if (activity.cachedList != null && activity.adapter != null) {
				activity.handler.sendEmptyMessage(101);
			} else {
				activity.handler.sendEmptyMessage(999);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
