/*
 * Closes the exam-time activity on click by calling finish on the activity it was built with.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class TeachManageExamtimeCloseListener implements View.OnClickListener {
	final TeachManageExamtime activity;

	TeachManageExamtimeCloseListener(TeachManageExamtime activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
