/*
 * Toggles a row's delete checkbox when the row is tapped and records the new state by position in
 * the adapter's shared checked-states map.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafManageAdapter;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafManageViewHolder;

// 列表项点击
final class ManageListItemClickListener implements AdapterView.OnItemClickListener {
	final LafManageListAty owner;
	
	ManageListItemClickListener(LafManageListAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row view's tag must hold a LafManageViewHolder, or this cast throws.
		LafManageViewHolder holder = (LafManageViewHolder) arg1.getTag();
		holder.deleteCheckBox.toggle(); //勾选checkbox
		// The map is keyed by list position (arg2) and stores the state after the toggle.
		LafManageAdapter.getCheckedStates().put(arg2, holder.deleteCheckBox.isChecked());
	}
}
