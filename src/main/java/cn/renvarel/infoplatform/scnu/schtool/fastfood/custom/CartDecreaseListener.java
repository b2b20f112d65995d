/*
 * Lowers a cart entry by one when its minus button is tapped. It finds the row in
 * ShoppingCartAdapter.cartItems whose "foodid" matches, lowers that row's quantity or drops the
 * row when it would reach zero, and removes one unit from ShoppingCart. It then refreshes the list
 * and the total.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.View;

import java.util.Map;

/**
 * 快餐模块：购物车中项目的减数量监听器
 * 
 * @classname ShoppingCartAdapter
 * 
 */
final class CartDecreaseListener implements View.OnClickListener {

	/**
	 * 适配器实例
	 */
	final ShoppingCartAdapter adapter;
	/**
	 * 该项目的参数
	 */
	private final String foodId;
	private final String quantity;

	CartDecreaseListener(ShoppingCartAdapter adapter, String id, String quantity) {
		this.adapter = adapter;
		foodId = id;
		this.quantity = quantity;
	}

	public final void onClick(View v) {
		// A linear scan over the row maps that stops at the first match, so only the first row
		// with a given id is ever changed.
		for (int i = 0; i < adapter.cartItems.size(); i++) {
			// 获得item项目对应的Map
			Map item = (Map) adapter.cartItems.get(i);
			String id = item.get("foodid").toString();
			if (!id.equals(foodId))
				// 寻找效率较低，但也只能忍着呀。用HashMap使foodid作为key？
				continue;

			// 数量减一
			int quantity = Integer.parseInt(this.quantity);
			// With a count of 3 the row becomes quantity 2 and strquantity "2份". A count of 1
			// removes the whole row instead.
			if (quantity > 1) {
				((Map) adapter.cartItems.get(i)).remove("quantity");
				((Map) adapter.cartItems.get(i)).remove("strquantity");
				((Map) adapter.cartItems.get(i)).put("quantity", quantity - 1);
				((Map) adapter.cartItems.get(i)).put("strquantity", "" + (--quantity) + "份");
			} else {
				// 列表中删除该项目
				adapter.cartItems.remove(i);
			}
			// item still refers to the map that was just removed, so its price and name can be
			// read after the row is gone.
			float unitprice = Float.parseFloat(item.get("unitFloattprice").toString());

			// 购物车物件中移除该对象
			ShoppingCart.remove(Integer.parseInt(id), item.get("foodname").toString(),
					unitprice, item.get("unitprice").toString(),
					Integer.parseInt(item.get("promoteType").toString()));
			adapter.notifyDataSetChanged();
			adapter.updateTotal();
			break; // 找到了就结束，犯不着继续找...
		}
	}
}
