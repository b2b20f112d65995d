/*
 * Adds clear and addMaps to SimpleAdapter; both edit the maps list the caller supplies rather than
 * the data list given to the superclass, unless both are the same list, and neither calls
 * notifyDataSetChanged, so the caller refreshes the view.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * {@link SimpleAdapter}简单优化，在动态加载数据中可以重新获取数据加到List集合中 <br>
 * 在添加数据后新的adapter通知显示数据的变化更简洁
 */
public final class MapListAdapter extends SimpleAdapter {
	private List maps;

	public MapListAdapter(Context context, List data, int resource,
			String[] from, int[] to, List maps) {
		super(context, data, resource, from, to);
		this.maps = maps;
	}
	/**
	 * 清除集合中的数据
	 */
	public final void clear() {
		maps.clear();
	}

	/**
	 * 将新的数据中非空的项添加到集合中
	 * 
	 * @param list
	 *            新的数据
	 */
	public final void addMaps(List list) {
		// Null entries are skipped; a null list throws NullPointerException.
		for (Map map : (List<Map>) list) {
			if (map!=null) {
				maps.add(map);
			}
		}

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView=super.getView(position, convertView, parent);
		return itemView;
	}
}
