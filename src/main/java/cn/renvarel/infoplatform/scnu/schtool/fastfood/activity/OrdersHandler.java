/*
 * Applies load results from the order threads on the handler's thread, where views may be touched.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * 订单处理器
 */
final class OrdersHandler extends Handler {
	final OrdersFragment fragment;
	OrdersHandler(OrdersFragment fragment){
		this.fragment = fragment;
	}

	public final void handleMessage(Message msg) {
		// Codes: 1 first page loaded, 2 more orders added, 3 no orders, 4 no more pages.
		switch (msg.what) {
		case 1:
			fragment.showOrders();
			break;
		case 2:
			// Appends to the adapter that code 1 created, so a code 2 must not arrive before a
			// first page.
			fragment.adapter.addAll((List) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 3:
			Toast.makeText(fragment.getActivity(), "暂时没有订单!", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(fragment.getActivity(), "所有数据加载完啦!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
