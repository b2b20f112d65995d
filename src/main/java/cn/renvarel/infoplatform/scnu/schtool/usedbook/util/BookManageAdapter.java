/*
 * Backs the book management list, where each row shows a listing's fields and a delete checkbox.
 * The check state of each row lives in a static map keyed by position. That map is rebuilt with
 * false for every row whenever an adapter is constructed, and getView reads it to set each box.
 * Other code reaches the same map through getCheckedMap.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookManageAdapter extends BaseAdapter {

	private List items;
	private Context context;
	/**
	 * 用于记录每个CheckBox的选中状态
	 */
	private static HashMap checkedMap;

	/**
	 * Returns the live map, so changes made through it appear on the next getView.
	 */
	public static HashMap getCheckedMap() {
		return checkedMap;
	}

	public BookManageAdapter(Context context, List data) {
		items = data;
		this.context = context;
		// The map is static, so building a new adapter discards the previous adapter's selections.
		checkedMap = new HashMap();
		initCheckedMap();
	}

	private void initCheckedMap() {
		for (int i = 0; i < items.size(); i++) {
			// Keys are row positions 0 to size-1, taken from items as it is at construction.
			checkedMap.put(i, false);
		}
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookManageViewHolder holder;
		// A recycled row keeps its holder, so views are inflated and looked up only when the list
		// has no row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.usedbook_manage_list_item, null);
			holder = new BookManageViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.usedbook_manage_name);
			holder.authorText = (TextView) convertView.findViewById(R.id.usedbook_manage_author);
			holder.publisherText = (TextView) convertView.findViewById(R.id.usedbook_manage_publisher);
			holder.isbnText = (TextView) convertView.findViewById(R.id.usedbook_manage_isbn);
			holder.addTimeText = (TextView) convertView.findViewById(R.id.usedbook_manage_addtime);
			holder.feeText = (TextView) convertView.findViewById(R.id.usedbook_manage_fee);
			holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.usedbook_isdelete_cb);
			convertView.setTag(holder);
		} else {
			holder = (BookManageViewHolder) convertView.getTag();
		}
		// Each item is a Map with String values under the keys bookname, author, publisher, isbn,
		// addtime and fee.
		Map data = (Map) items.get(position);
		holder.nameText.setText((String) data.get("bookname"));
		holder.authorText.setText((String) data.get("author"));
		holder.publisherText.setText((String) data.get("publisher"));
		holder.isbnText.setText((String) data.get("isbn"));
		holder.addTimeText.setText((String) data.get("addtime"));
		holder.feeText.setText((String) data.get("fee"));
		// The stored flag is applied to recycled rows too, so a reused checkbox shows this
		// position's state and not the state of the row it last displayed.
		holder.deleteCheckBox.setChecked((Boolean)checkedMap.get(position));
		return convertView;
	}
}
