/*
 * Lists the current user's orders page by page. refreshOrders starts a first-page thread, and when
 * the list stops at its last row, onScrollStateChanged starts a thread for the next page. Both
 * report back through OrdersHandler, which builds the adapter over the shared orders list or
 * appends pages to it. orderTotal and orderPageSize decide whether more pages remain.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Fragment：分页列出当前用户的订单，标题栏按钮刷新
 */
public final class OrdersFragment extends Fragment implements AbsListView.OnScrollListener {
	ListView listView;
	OrderAdapter adapter;
	/**
	 * Created with the fragment, so it handles messages on the thread that constructs the
	 * fragment.
	 */
	Handler handler = new OrdersHandler(this);

	// 订单地址接口API
	String ordersUrl = "http://food-service.example/index.php/fastfood_c/getOrders";
	String orderFilter; // 用户账号
	List orders = new ArrayList();
	int orderTotal = 0;
	int orderPageSize = 0;
	int page = 0;

	private Thread initThread;
	private Thread loadThread;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fastfood_tab4_orders, container, false);
		listView = (ListView) view.findViewById(R.id.fastfood_orders_listview);
		view.findViewById(R.id.fastfood_title_orders_right_button_layout)
				.setOnClickListener(new OrdersButtonListener(this));
		return view;
	}

	/**
	 * 从第一页重新加载订单
	 */
	void refreshOrders() {
		// Read on every refresh, so a change of logged-in user is picked up.
		orderFilter = MyApplication.getInstance().getUserInfo().nickname;
		// Skips the request while an earlier first-page load is still running.
		if (initThread == null || !initThread.isAlive()) {
			initThread = new Thread(new LoadFirstOrdersTask(this));
			initThread.start();
		}
	}

	void showOrders() {
		adapter = new OrderAdapter(orders, getActivity());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 已有数据时不再重新获取
		if (orderTotal == 0)
			refreshOrders();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& orders.size() < orderTotal && orderPageSize != 0
				&& (loadThread == null || !loadThread.isAlive())) {
			// Next page index from the rows already loaded; for example, 20 rows at 10 per page
			// gives 2. The zero check above keeps this from dividing by zero before a page size is
			// known.
			page = orders.size() / orderPageSize;
			loadThread = new LoadOrdersThread(this);
			loadThread.start();
		}
	}
}
