/*
 * Handles the cart's checkout button by launching Fastfood_order_submit through the static
 * Fastfood.instance with request code 0, so the result returns to that activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood_order_submit;

/**
 * 快餐模块：购物车中项目的结算按钮监听器
 * @classname ShoppingCartAdapter
 *
 */
final class CheckoutClickListener implements View.OnClickListener {
	
    final ShoppingCartAdapter adapter;
    
    CheckoutClickListener(ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }
	
	/**
	 * The intent is built from the adapter's context but started from Fastfood.instance, which
	 * must already be set.
	 */
	public final void onClick(View v) {
		// 创建Intent对象，启动Fastfood_order_submit类，提交订单
		Intent i = new Intent(adapter.context, Fastfood_order_submit.class);
		// 即Fastfood.this里的startActivityForResult()
		Fastfood.instance.startActivityForResult(i, 0);
	}
}
