/*
 * Shows the shared ShoppingCart as a list. updateCart copies each FastFoodItem into a map and
 * builds a new ShoppingCartAdapter over those maps. It hands the adapter the summary row, checkout
 * button and total text so the adapter can keep them current. onCreateView finds those views
 * before the first build, and refreshCart rebuilds later only once the view exists.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.ShoppingCart;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.ShoppingCartAdapter;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Fragment：列出ShoppingCart中的项目，每项可减一份，底部显示总份数与结算按钮
 */
public final class CartFragment extends Fragment {
	private ListView listView;
	private LinearLayout summaryLayout;
	private Button checkoutButton;
	private TextView totalText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fastfood_tab3_cart, container, false);
		listView = (ListView) view.findViewById(R.id.fastfood_cart_listview);
		summaryLayout = (LinearLayout) view.findViewById(R.id.fastfood_cart_summary_layout);
		checkoutButton = (Button) view.findViewById(R.id.fastfood_cart_checkout_button);
		totalText = (TextView) view.findViewById(R.id.fastfood_cart_total_tv);
		updateCart();
		return view;
	}

	/**
	 * 切换到购物车页时刷新；页面视图尚未建立时由a()建立列表
	 */
	public void refreshCart() {
		// Before onCreateView has run, listView is null and nothing is built here; the first build
		// then happens in onCreateView.
		if (listView != null)
			updateCart();
	}

	/**
	 * 按ShoppingCart.items重建列表。显示的数据与减数量监听器使用的是同一组Map
	 */
	public void updateCart() {
		List cartItems = new ArrayList();
		for (FastFoodItem item : ShoppingCart.items) {
			Map map = new HashMap();
			map.put("foodid", item.productId);
			map.put("foodname", item.productName);
			map.put("unitprice", item.priceText);
			map.put("unitFloattprice", item.price);
			// "quantity" keeps the raw count for arithmetic, while "strquantity" is the display
			// text; for example, 2 becomes "2份".
			map.put("quantity", item.productSales);
			map.put("strquantity", item.productSales + "份");
			map.put("promoteType", item.promoType);
			cartItems.add(map);
		}
		ShoppingCartAdapter adapter = new ShoppingCartAdapter(getActivity(), cartItems,
				new String[] { "foodname", "unitprice", "strquantity" },
				new int[] { R.id.fastfood_shoppingcart_list_name, R.id.fastfood_shoppingcart_list_price,
						R.id.fastfood_shoppingcart_list_quantity },
				cartItems, summaryLayout, checkoutButton, totalText);
		// A fresh adapter replaces the old one on every rebuild, so nothing carries over from the
		// previous list.
		listView.setAdapter(adapter);
		// Called after setAdapter so the totals reflect the list just built.
		adapter.updateTotal();
	}
}
