/*
 * Binds OrderItem entries to order rows showing product name, status, rating, date, and quantity
 * with unit price. Each row also has either an evaluate button or an already-evaluated label. Rows
 * are recycled through an OrderViewHolder kept in the view's tag. Each bind stores the row's order
 * on its evaluate button and attaches an OrderEvaluateClickListener. That listener reads the order
 * back and records it in selectedOrder before opening the evaluation screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.OrderItem;

import java.util.Iterator;
import java.util.List;

public final class OrderAdapter extends BaseAdapter{
	/**
	 * Set by OrderEvaluateClickListener to the order whose button was tapped last; null until
	 * then.
	 */
	OrderItem selectedOrder;
	Context context;
	private List orders = null;
	private LayoutInflater inflater = null;

	public OrderAdapter(List orders, Context context) {
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.orders = orders;
		this.context = context;
	}

	/**
	 * Empties the caller's list itself, because the adapter keeps a reference to it rather than a
	 * copy.
	 */
	public final void clearOrders() {
		if (null != orders && orders.size() > 0)
			orders.clear();
	}

	/**
	 * Null elements are skipped, and the list view is not notified here.
	 */
	public final void addAll(List new_orders) {
		for (Iterator it = new_orders.iterator(); it.hasNext();) {
			OrderItem order = (OrderItem) it.next();
			if (null != order)
				orders.add(order);
		}
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.fastfood_order_listview_item, null);
			holder = new OrderViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.fastfood_order_list_name);
			holder.statusView = ((TextView) convertView.findViewById(R.id.fastfood_order_list_status));
			holder.dateView = ((TextView) convertView.findViewById(R.id.fastfood_order_list_date));
			holder.priceView = ((TextView) convertView.findViewById(R.id.fastfood_order_list_price_and_num));
			holder.evaluateButton = ((Button) convertView.findViewById(R.id.fastfood_order_list_evaluate_btn));
			holder.evaluateText = ((TextView) convertView.findViewById(R.id.fastfood_order_list_evaluate_tv));
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.fastfood_order_list_rating);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// A position past the end leaves the recycled row as it was.
		if (orders.size() > position) {
			OrderItem item = (OrderItem)orders.get(position);
			holder.nameView.setText(item.productName);
			
			holder.statusView.setText(item.statusText);
			holder.ratingBar.setRating(item.evaluate);
			holder.dateView.setText(item.addTime);
			
			// Quantity, the unit 份, two spaces, the yuan sign, then unitPrice in Java's string
			// form.
			String price_and_num = item.quantity + "份  ￥" + item.unitPrice;
			holder.priceView.setText(price_and_num);
			
			// 已评价的订单只显示文字，未评价的显示评价按钮
			if (item.isEvaluate.equals("1")) {
				holder.evaluateButton.setVisibility(View.GONE);
				holder.evaluateText.setVisibility(View.VISIBLE);
			} else {
				holder.evaluateButton.setVisibility(View.VISIBLE);
				holder.evaluateText.setVisibility(View.GONE);
			}
			// Because the order is stored on the button, the click handler gets this row's order
			// even after the view is recycled for another position. A fresh listener replaces the
			// old one on each bind.
			holder.evaluateButton.setTag(R.id.tag_first, item);
			holder.evaluateButton.setOnClickListener(new OrderEvaluateClickListener(this));	
		}
		return convertView;
	}
}
