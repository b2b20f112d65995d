/*
 * Click handler that closes the owning entrance activity by calling finish() on it, whichever view
 * was clicked.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(NewStuEntranceActivity activity) {
		this.activity = activity;
	}
	final NewStuEntranceActivity activity;
	

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
