/*
 * Holds the four child views of one search result row, so the adapter finds them once per inflated
 * row.
 */
package cn.renvarel.infoplatform.scnu.schtool.express.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存快递查询结果列表子项中的控件
 */
public final class ExpressViewHolder {
	TextView date;
	TextView time;
	TextView content;
	ImageView statusIcon;
	final ExpressSearchAdapter adapter;
	
	public ExpressViewHolder(ExpressSearchAdapter adapter){
		this.adapter=adapter;
	}
}
