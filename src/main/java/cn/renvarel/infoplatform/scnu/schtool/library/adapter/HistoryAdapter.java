/*
 * SimpleAdapter for borrowing-history rows laid out with library_my_history_listview_item. It
 * keeps the very list it renders, so addItems grows the displayed data.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 借阅历史的适配器.
 * */
public final class HistoryAdapter extends SimpleAdapter {

	// 要绑定的数据源
	private List data;

	/**
	 * 构造借阅历史的适配器.
	 * 
	 * @param context
	 *            上下文对象
	 * @param historyList
	 *            借阅数据源列表
	 * @param keys
	 *            数据名称的列表
	 * @param ids
	 *            数据在界面控件的ID的列表
	 */
	public HistoryAdapter(Context context, List<? extends Map<String, ?>> historyList, String[] keys,
			int[] ids) {
		super(context, historyList, R.layout.library_my_history_listview_item,
				keys, ids);
		data = historyList;
	}

	/**
	 * Appends each non-null map in order and skips nulls. It does not call notifyDataSetChanged,
	 * so callers must do that for new rows to show. A non-Map element throws ClassCastException.
	 */
	public final void addItems(List items) {

		for (Map datas : (List<Map>) items) {

			if (datas == null) {
				continue;
			}

			data.add(datas);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		return v;
	}

}
