/*
 * SimpleAdapter for search-result rows laid out with library_search_listview_item.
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
 * 搜索结果列表的适配器.
 * */
public final class SearchResultAdapter extends SimpleAdapter {

	// 要绑定的数据源
	private List data;

	/**
	 * 构造搜索结果列表的适配器.
	 * 
	 * @param context
	 *            上下文对象
	 * @param currentDatas
	 *            要绑定的数据源
	 * @param keys
	 *            数据名称的列表
	 * @param ids
	 *            数据在界面控件的ID的列表
	 * @param searchList
	 *            搜索结果数据源
	 */
	public SearchResultAdapter(Context context,
			List<? extends Map<String, ?>> currentDatas, String[] keys,
			int[] ids, List searchList) {
		super(context, currentDatas, R.layout.library_search_listview_item,
				keys, ids);
		// searchList is stored apart from currentDatas, which the base class renders. addItems
		// reaches the display only when the caller passes the same list for both.
		data = searchList;
	}

	/**
	 * Skips null maps and does not notify; callers call notifyDataSetChanged after adding.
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
