/*
 * Closes the JobHome activity when the clicked view is the title bar's left button layout; clicks
 * on any other view are ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

final class HomeBackListener implements View.OnClickListener {

	private final JobHome home;

	HomeBackListener(JobHome jobhome) {
		home = jobhome;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.job_title_left_button_layout:
			home.finish();
			break;

		}
	}

}
