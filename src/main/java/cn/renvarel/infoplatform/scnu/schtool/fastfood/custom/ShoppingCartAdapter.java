/*
 * Extends SimpleAdapter to show cart rows, reading each row's foodid and quantity from a separate
 * list of maps, cartItems. That list must line up with the adapter's data by position. Each row
 * bind attaches a decrease listener to the row's subtract button and recomputes the summary line.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

public final class ShoppingCartAdapter extends SimpleAdapter {
	Context context;
	private int itemCount = 0;

	private TextView totalText;
	private Button checkoutButton;
	private LinearLayout summaryLayout;
	List cartItems;

	public ShoppingCartAdapter(Context context, List data, String[] from,
			int[] to, List cartItems, LinearLayout summary_layout, Button checkout_button, TextView total_text) {
		super(context, data, R.layout.fastfood_shoppingcart_listview_item, from, to);
		this.context = context;
		this.cartItems = cartItems;
		this.summaryLayout = summary_layout;
		this.checkoutButton = checkout_button;
		this.totalText = total_text;
	}

	public final void clearItems() {
		cartItems.clear();
	}

	/**
	 * Sums each map's quantity string: quantities 2 and 3 give 共有5份. An empty list hides the
	 * summary; 4 is INVISIBLE and 0 is VISIBLE.
	 */
	public final void updateTotal() {
		if (cartItems.size() > 0) {
			summaryLayout.setVisibility(0);
			int t = 0;
			for (int i = 0; i < cartItems.size(); i++) {
				Map item = (Map) cartItems.get(i);
				t += Integer.parseInt(item.get("quantity").toString());
			}
			totalText.setText("共有" + t + "份  ");
			checkoutButton
					.setOnClickListener(new CheckoutClickListener(this));
		} else {
			summaryLayout.setVisibility(4);
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		final Map item = (Map) cartItems.get(position);
		
		// Captured as text at bind time, so the listener gets the quantity as it was when this row
		// was last drawn.
		final String foodid = item.get("foodid").toString();
		final String quantity = item.get("quantity").toString();

		((Button) convertView.findViewById(R.id.fastfood_shoppingcart_list_subtract))
				.setOnClickListener(new CartDecreaseListener(this, foodid, quantity));
		updateTotal();
		return convertView;
	}
}
