/*
 * Remembers the picked popup row on the activity, so the next menu highlights it, then lets
 * onMenuItemSelected switch the list mode.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;
import android.widget.AdapterView;

final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener{

	final ModuleDetailActivity activity;

	PopupMenuItemClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedIndex = position;
		activity.onMenuItemSelected(view, activity.selectedIndex);
	}

}
