/*
 * Holds the title and intro TextViews of one search-result row, so SearchResultAdapter can rebind
 * a recycled row without calling findViewById again.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.widget.TextView;

final class ResultViewHolder {
	TextView titleView; 	
	TextView introView; 
	final SearchResultAdapter adapter;
	
	private ResultViewHolder(SearchResultAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ResultViewHolder(SearchResultAdapter adapter, byte unused) {
		this(adapter);
	}
	
}
