/*
 * Closes the CET activity when the bound view is clicked, by calling finish on the activity it was
 * built with.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class TeachManageCetCloseListener implements View.OnClickListener {
	final TeachManageCET activity;

	TeachManageCetCloseListener(TeachManageCET activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
