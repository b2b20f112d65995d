/*
 * SimpleAdapter for saved favorites that binds row fields from currentDatas. For each row it
 * attaches a delete listener to the cancel button and an open-details listener to the row layout.
 * Both listeners read context and favoriteList through package access.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 本地收藏的适配器
 * */
public final class LocalFavoriteAdapter extends SimpleAdapter {

	// 要绑定的数据源
	List favoriteList;
	// 上下文对象
	Context context;

	/**
	 * 构造收藏夹的适配器.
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
	 *            收藏夹数据源
	 */
	public LocalFavoriteAdapter(Context context,
			List<? extends Map<String, ?>> currentDatas, String[] keys,
			int[] ids, List currentList) {
		super(context, currentDatas,
				R.layout.library_localfavorite_listview_item, keys, ids);
		this.context = context;
		// getView indexes favoriteList by row position, so it must line up entry for entry with
		// currentDatas, for example by being the same list.
		favoriteList = currentList;
	}

	/**
	 * Appends only non-null maps and does not notify the view.
	 */
	public final void addItems(List items) {

		for (Map datas : (List<Map>) items) {
			if (datas == null) {
				continue;
			}
			favoriteList.add(datas);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);

		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.library_localfavorite_listview_layout);
		Button btn = (Button) v
				.findViewById(R.id.library_localfavorite_listview_item_cancel_btn);

		// The row position from SimpleAdapter indexes favoriteList. That row's map supplies the
		// bookID for deletion and all fields for the detail screen.
		Map curBook = (Map) favoriteList.get(position);
		String bookId = (String) ((Map) favoriteList.get(position))
				.get("bookID");

		// New listeners are set on every call, so a recycled view gets the book of its current
		// row.
		btn.setOnClickListener(new DeleteFavoriteListener(this, bookId));

		layout.setOnClickListener(new OpenDetailListener(this, curBook));

		return v;
	}

}
