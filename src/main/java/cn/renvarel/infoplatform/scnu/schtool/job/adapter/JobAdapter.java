/*
 * SimpleAdapter for job lists that also keeps a handle on a list so clear and addItems can change
 * rows in place. Neither method notifies the adapter, so refreshing is left to the caller.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JobAdapter extends SimpleAdapter {

	/**
	 * 项目的集合
	 */
	private List items;

	public JobAdapter(Context context, List data, int resource, String[] from, int[] to,
			List items) {
		super(context, data, resource, from, to);
		// Row changes show up only when this is the same list passed as data, as JobTab1Careertalk
		// does.
		this.items = items;
	}

	/**
	 * 清空items的内容
	 */
	public final void clear() {
		items.clear();
	}

	/**
	 * 添加项目（新到视图）
	 * 
	 * @param newItems
	 *            添加的项目集合
	 */
	public final void addItems(List newItems) {
		Iterator it = newItems.iterator();
		while (it.hasNext()) {
			Map item = (Map) it.next();
			// Null maps in newItems are skipped. newItems itself must not be null.
			if (item != null)
				items.add(item);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

}
