/*
 * Holds the widgets of one order row, found once when the row is inflated and kept in its tag so
 * rebinding skips findViewById.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

final class OrderViewHolder {
	final OrderAdapter adapter;
	public TextView nameView;
	public TextView statusView;
	public TextView dateView;
	public TextView priceView;
	public Button evaluateButton;
	public TextView evaluateText;
	public RatingBar ratingBar;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
