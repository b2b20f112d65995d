/*
 * Handles clicks on the orders title bar. Only the right button layout calls refreshOrders, and
 * any other view id is ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

final class OrdersButtonListener implements View.OnClickListener{

	final OrdersFragment fragment;
	
	OrdersButtonListener(OrdersFragment _fragment){
		this.fragment = _fragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch(view.getId())
	    {
	    case R.id.fastfood_title_orders_right_button_layout:
	    	fragment.refreshOrders();
	      break;
	    }
	}
}
