/*
 * Routes a tap on the option button to the activity's static confirmRerecord, which owns the
 * confirmation and the rerecording; the listener keeps nothing but the activity.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * The option button beside a recorded voice: record it again (after a confirmation).
 */
final class OptionClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	OptionClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.confirmRerecord(activity);
	}
}
