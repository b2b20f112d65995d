/*
 * Shows a list of ExpressRecord objects in a list view, one row per record with its company and
 * number. Each row comes from the express_history_lv_item layout, and a row the list passes back
 * is reused.
 */
package cn.renvarel.infoplatform.scnu.schtool.express.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.ArrayList;

/**
 * 快递查询历史记录的列表适配器
 */
public final class ExpressHistoryAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each element must be an ExpressRecord, because getView casts every element to that type when
	 * it draws the row.
	 */
	ArrayList items;
	
	public ExpressHistoryAdapter(Context ctx, ArrayList lists){
		this.context=ctx;
		this.items=lists;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		// A row is inflated only when none is passed in for reuse; a reused row keeps its views
		// and only gets new text.
		if (null == v) {
			// 使用布局适配器，加载item的布局
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			v = layoutInflater.inflate(R.layout.express_history_lv_item, null, false);
		}
		TextView tv_company=(TextView) v.findViewById(R.id.express_tv_show_history_item_company);
		TextView tv_number=(TextView) v.findViewById(R.id.express_tv_show_history_item_num);
		tv_company.setText(((ExpressRecord)items.get(position)).getCompany());
		tv_number.setText(((ExpressRecord)items.get(position)).getNumber());
		return v;
	}

}
