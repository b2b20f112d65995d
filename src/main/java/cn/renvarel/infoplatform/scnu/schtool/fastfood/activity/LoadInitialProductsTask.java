/*
 * Worker task that fetches the first menu page and stores it in the fragment, then tells the
 * fragment's handler whether rows came back (what 1) or not (what 3).
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;

/**
 * 加载初始菜单数据线程
 *
 */
final class LoadInitialProductsTask implements Runnable {
	final MenuFragment fragment;
	LoadInitialProductsTask(MenuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		Message msg = fragment.handler.obtainMessage();

		// First page with no keyword, sort type 1 and the default campus, as later pages use.
		List products = new FastFoodLoader(fragment.productUrl, 0 + "", "", 1, fragment.campusIndex).load();
		// The first item carries the overall total and page size, which paging reads later; an
		// empty result sets totalCount to 0, so the next onResume starts this task again.
		if (products.size() > 0) {
			fragment.products = products;
			fragment.totalCount = ((FastFoodItem) products.get(0)).total;
			fragment.pageSize = ((FastFoodItem) products.get(0)).pageSize;
			msg.what = 1;
		} else {
			fragment.totalCount = 0;
			msg.what = 3;
		}
		fragment.handler.sendMessage(msg);
	}
}
