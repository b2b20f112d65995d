/*
 * Passes a long press on a subject row to onSubjectLongClick, with the position shifted down by
 * one, so position 0 becomes -1; reports the event as not consumed.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final ModuleDetailActivity activity;

	ItemLongClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.onSubjectLongClick(position - 1);
		return false;
	}

}
