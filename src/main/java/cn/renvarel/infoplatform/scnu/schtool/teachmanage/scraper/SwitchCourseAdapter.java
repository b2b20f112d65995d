/*
 * Binds a list of SwitchCourseItem objects to list rows, one row per item in list order. getView
 * inflates the row layout only when no recycled view is offered, caches its five TextViews in a
 * ViewHolder stored as the view's tag, and on reuse reads that holder back instead of searching
 * the layout again. Each call then fills the five fields from the item at position.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.SwitchCourseItem;

import java.util.List;

public final class SwitchCourseAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public SwitchCourseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		// The id is the position itself, so an item's id changes if items before it are added or
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.teachmanage_switchcourse_listview_item, null);
			holder = new ViewHolder(this, (byte) 0);
			holder.seqView = (TextView) convertView.findViewById(R.id.time_table_tv_switch_course_item_seq);
			holder.courseNameView = (TextView) convertView
					.findViewById(R.id.time_table_tv_switch_course_item_course_name);
			holder.oldAddrView = (TextView) convertView
					.findViewById(R.id.time_table_tv_switch_course_item_oldAddr);
			holder.newAddrView = (TextView) convertView
					.findViewById(R.id.time_table_tv_switch_course_item_newAddr);
			holder.applyTimeView = (TextView) convertView
					.findViewById(R.id.time_table_tv_switch_course_item_apply_time);
			convertView.setTag(holder);
		} else {
			// A recycled view carries a holder because every view inflated above gets its tag set
			// before it is returned.
			holder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a SwitchCourseItem; any other type makes this cast throw
		// ClassCastException.
		holder.seqView.setText(((SwitchCourseItem) items.get(position)).getSeq());
		holder.courseNameView.setText(((SwitchCourseItem) items.get(position))
				.getCourseName());
		holder.oldAddrView.setText(((SwitchCourseItem) items.get(position))
				.getOldAddr());
		holder.newAddrView.setText(((SwitchCourseItem) items.get(position))
				.getNewAddr());
		holder.applyTimeView.setText(((SwitchCourseItem) items.get(position))
				.getApplyTime());
		return convertView;

	}
}
