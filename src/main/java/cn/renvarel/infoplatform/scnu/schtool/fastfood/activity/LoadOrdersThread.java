package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;

import java.util.List;

final class LoadOrdersThread extends Thread{

	final OrdersFragment fragment;
	
	LoadOrdersThread(OrdersFragment _fragment){
		this.fragment = _fragment;
	}
	
	@Override
	public final void run(){
		// Loads the fragment's current page on this thread. Message 2 carries the items to the UI,
		// which adds and refreshes them; an empty page sends 4.
		List orderList = new FastFoodLoader(fragment.ordersUrl, fragment.page + "", fragment.orderFilter).loadOrders();
		Message completeMessage = fragment.handler.obtainMessage();
		if (orderList.size() != 0){
			completeMessage.obj = orderList;
			completeMessage.what = 2;
		}
		else{
			completeMessage.what = 4;
		}
		fragment.handler.sendMessage(completeMessage);
	}
}
