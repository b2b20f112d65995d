package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;

/**
 * 加载菜单数据线程
 */
final class LoadProductsThread extends Thread {
	final MenuFragment fragment;
	LoadProductsThread(MenuFragment fragment){
		this.fragment =fragment;
	}
	
	@Override
	public void run() {				
		// 搜索菜单和翻页用
		FastFoodLoader loader = new FastFoodLoader(fragment.productUrl, fragment.pageNumber + "", fragment.keyword,
				fragment.sortType, fragment.campusIndex);
		List products = loader.load();
		Message msg = fragment.handler.obtainMessage();

		if (products.size() != 0) {
			// A new search, sort or campus brings its own total, which paging compares with.
			fragment.totalCount = ((FastFoodItem) products.get(0)).total;
			fragment.pageSize = ((FastFoodItem) products.get(0)).pageSize;
			// The items go to the handler, which appends them on the main thread and refreshes the list.
			msg.obj = products;
			msg.what = 2;
		} else {
			msg.what = 3;
		}
		fragment.handler.sendMessage(msg);
	}
}
