/*
 * Handles a tap on an order's evaluate button: reads the order stored on the button, records it as
 * the adapter's selectedOrder, and starts the evaluation activity with the product and order ids.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood_order_evaluate;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.OrderItem;

final class OrderEvaluateClickListener implements View.OnClickListener {
	final OrderAdapter adapter;

	OrderEvaluateClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedOrder = ((OrderItem) view.getTag(R.id.tag_first));
		Intent detailIntent = new Intent(adapter.context, Fastfood_order_evaluate.class);
		// Appending an empty string turns productId into its text form, so this extra is sent as a
		// String.
		detailIntent.putExtra("product_id", this.adapter.selectedOrder.productId + "");
		detailIntent.putExtra("order_id", this.adapter.selectedOrder.orderId);
		Fastfood.instance.startActivity(detailIntent);
	}
}
