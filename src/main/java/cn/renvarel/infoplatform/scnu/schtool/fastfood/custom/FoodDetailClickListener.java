/*
 * Opens the detail screen for a tapped menu row. It reads the FastFoodItem that FoodMenuAdapter
 * stored on the row layout under tag_menu_first and makes it the adapter's selectedItem. It then
 * passes the item's id, name, price text, sales and rating as extras to Fastfood_menu_detail.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood_menu_detail;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

/**
 * 快餐详情单击监听器
 * 
 * @classname FoodMenuAdapter
 * 
 */
final class FoodDetailClickListener implements View.OnClickListener {
	
	final FoodMenuAdapter adapter;
	
	FoodDetailClickListener(FoodMenuAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final void onClick(View v) {

		// 获取选定的布局对应的项目参数
		adapter.selectedItem = (FastFoodItem) v.getTag(R.id.tag_menu_first);

		Intent i = new Intent(adapter.context, Fastfood_menu_detail.class);
		// These extra keys are the ones the detail screen receives. The price sent is the display
		// text, not the numeric price.
		i.putExtra("productID", adapter.selectedItem.productId);
		i.putExtra("foodname", adapter.selectedItem.productName);
		i.putExtra("foodprice", adapter.selectedItem.priceText);
		i.putExtra("foodsales", adapter.selectedItem.productSales);
		i.putExtra("rating", adapter.selectedItem.evaluate);
		
		Fastfood.instance.startActivity(i);
	}
}
