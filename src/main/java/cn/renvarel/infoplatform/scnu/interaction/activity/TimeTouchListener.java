/*
 * Turns a touch on the team time field into the static showTimePickerDialog call.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The team's time field is picked, not typed: a tap opens the date and time dialog.
 */
final class TimeTouchListener implements View.OnTouchListener {

	final ReleaseSubjectActivity activity;

	TimeTouchListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only the lift opens the dialog, so one tap opens it once; returning true for every event
		// keeps the field's own touch handling from running.
		if (event.getAction() == MotionEvent.ACTION_UP)
			ReleaseSubjectActivity.showTimePickerDialog(activity);
		return true;
	}
}
