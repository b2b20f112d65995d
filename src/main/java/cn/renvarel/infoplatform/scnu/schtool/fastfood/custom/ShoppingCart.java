/*
 * Keeps a static cart of FastFoodItem lines, one per product and promotion type, where
 * productSales is that line's count. The total number of units is mirrored in the text of
 * Fastfood.orderTextView. add and remove read that badge text to decide what to do, so the badge
 * and the list must change together. Every method is synchronized on the class.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.View;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.util.LinkedList;

public final class ShoppingCart {

	public static LinkedList<FastFoodItem> items = new LinkedList<FastFoodItem>();

	public synchronized static void clear() {
		items.clear();
		Fastfood.orderTextView.setText("0");
		Fastfood.orderTextView.setVisibility(View.INVISIBLE);
	}
	
	public synchronized static void add(int product_id, String product_name, float price, String price_text, int promo_type) {

		// An empty or 0 badge means an empty cart: the item goes in as the first line with count
		// 1, and the badge shows 1.
		if (Fastfood.orderTextView.getText().equals("") || Fastfood.orderTextView.getText().equals("0")) {
			FastFoodItem item = new FastFoodItem();
			item.productId = product_id;
			item.productName = product_name;
			item.price = price;
			item.priceText = price_text;
			item.productSales = 1;
			item.promoType = promo_type;
			items.add(0, item);

			Fastfood.orderTextView.setText("1");
			Fastfood.orderTextView.setVisibility(View.VISIBLE);
		}	
		else {
			// Any other non-numeric badge text leaves both the cart and the badge untouched.
			if (Fastfood.orderTextView.getText().toString().matches("[0-9]+")) {
				int len = items.size();
				int k = -1;
				int productSales = 0;
				// There is no break, so the last matching line wins.
				for (int i = 0; i < len; i++) {
					FastFoodItem item = items.get(i);
					if (product_id == item.productId
							&& promo_type == item.promoType) {
						productSales = item.productSales;
						k = i;
					}
				}
				
				// A fresh item replaces the old line instead of editing it. Example: product 5 at
				// count 2 with badge 3 becomes count 3 with badge 4, while an unmatched item is
				// appended with count 1.
				FastFoodItem item = new FastFoodItem();
				item.productId = product_id;
				item.productName = product_name;
				item.price = price;
				item.priceText = price_text;
				item.promoType = promo_type;
				if (k == -1) {
					item.productSales = 1;
					items.add(len, item);
				} else {
					item.productSales = (productSales + 1);
					items.set(k, item);
				}
				Fastfood.orderTextView.setVisibility(View.VISIBLE);
				int t = Integer.parseInt(Fastfood.orderTextView.getText()
						.toString()) + 1;
				Fastfood.orderTextView.setText(String.valueOf(t));
			}
		}
	}

	public synchronized static void remove(int product_id, String product_name, float price, String price_text, int promo_type) {
		if (!Fastfood.orderTextView.getText().toString().matches("[0-9]+"))
			return;

		// For badge 1, t is 0 and the whole cart is cleared below. Otherwise the matching line
		// loses one unit and is dropped when it reaches 0. For example, badge 4 with that line at
		// count 1 removes the line and shows 3.
		int t = Integer.parseInt(Fastfood.orderTextView.getText().toString()) - 1;
		if (t > 0) {
			int len = items.size();
			int k = -1;
			int productSales = 0;
			// Expects this product and promotion type to be in the cart; the count comes from the
			// last matching line.
			for (int i = 0; i < len; i++) {
				FastFoodItem item = items.get(i);
				if (item.productId == product_id
						&& promo_type == item.promoType) {
					productSales = item.productSales;
					k = i;
				}
			}
			
			productSales--;
			if (productSales > 0) {
				FastFoodItem item = new FastFoodItem();
				item.productId = product_id;
				item.productName = product_name;
				item.priceText = price_text;
				item.price = price;
				item.productSales = productSales;
				item.promoType = promo_type;
				items.set(k, item);
			} else {
				items.remove(k);
			}
			Fastfood.orderTextView.setText(String.valueOf(t));
		} else {
			items.clear();
			Fastfood.orderTextView.setText("0");
			Fastfood.orderTextView.setVisibility(View.INVISIBLE);
		}
	}
}
