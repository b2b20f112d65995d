package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 当前借阅书目的适配器.
 * */
public final class MyBorrowedAdapter extends SimpleAdapter {

	// 要绑定的数据源
	private List data;
	// 上下文对象
	Context ctx;

	/**
	 * 构造当前借阅书目的适配器.
	 * 
	 * @param context
	 *            上下文对象
	 * @param currentDatas
	 *            要绑定的数据源
	 * @param keys
	 *            数据名称的列表
	 * @param ids
	 *            数据在界面控件的ID的列表
	 * @param currentList
	 *            书目数据源
	 */
	public MyBorrowedAdapter(Context context,
			List<? extends Map<String, ?>> currentDatas, String[] keys,
			int[] ids, List currentList) {
		super(context, currentDatas,
				R.layout.library_my_borrowed_listview_item, keys, ids);
		// The list shown is the one passed to super, so addItems reaches the screen only if
		// currentList is that same list object.
		data = currentList;
		ctx = context;
	}

	/**
	 * Appends every non-null map from items; null entries are skipped. Does not call
	 * notifyDataSetChanged, so the caller must.
	 */
	public final void addItems(List items) {

		for (Map datas : (List<Map>) items) {
			if (datas == null) {
				continue;
			}
			data.add(datas);
		}
	}
}
