/*
 * Works out the next page from the number of items already shown, fetches it, and tells the
 * handler whether it got rows, no rows, or failed.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import org.json.JSONException;

// 按当前页码获取搜索结果
final class SearchTask implements Runnable {
	final LafSearchResultAty owner;
	
	SearchTask(LafSearchResultAty aty) {
		owner = aty;
	}
	
	@Override
	public final void run() {
		if (owner.pageSize != 0) {
			// Integer division gives the zero-based next page: 25 items at 10 per page gives page
			// 2. With pageSize 0, currentPage keeps its earlier value.
			owner.currentPage = owner.items.size() / owner.pageSize;
		}
		
		try {
			owner.pageItems = owner.fetchPage(owner.currentPage);
			// A null adapter also counts as failure, since handling 101 would add rows to it.
			if (owner.pageItems == null || owner.adapter == null) {
				owner.handler.sendEmptyMessage(999);
			} else if (owner.pageItems.size() == 0) {
				owner.handler.sendEmptyMessage(102);
			} else {
				owner.handler.sendEmptyMessage(101);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(999);
		}
	}
}
