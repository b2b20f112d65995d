/*
 * Fetches page 0 of the fragment's orders for its current filter, off the UI thread. It then posts
 * message 1 or 3 to the fragment's handler.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.OrderItem;

import java.util.List;

final class LoadFirstOrdersTask implements Runnable{	    

	final OrdersFragment fragment;
	
	LoadFirstOrdersTask(OrdersFragment _fragment){
		this.fragment = _fragment;
	}
	
	@Override
	public final void run(){
		Message completeMessage = fragment.handler.obtainMessage();
		List orderList = new FastFoodLoader(fragment.ordersUrl, "0", fragment.orderFilter).loadOrders();
		// Total and page size come from the first order. The fields are written before
		// sendMessage, so the handler sees them. An empty page leaves orders unchanged and sets
		// orderTotal to 0.
		if (orderList.size() > 0) {
			fragment.orders = orderList;
			fragment.orderTotal = ((OrderItem)orderList.get(0)).total;
			fragment.orderPageSize = ((OrderItem)orderList.get(0)).pageSize;
			completeMessage.what = 1;
		} else {
			fragment.orderTotal = 0;
			completeMessage.what = 3;
		}
		fragment.handler.sendMessage(completeMessage);
	}
}
