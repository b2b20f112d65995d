/*
 * Runs when the date and time dialog is confirmed, reading both pickers at that moment and
 * overwriting whatever the time field held.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Writes the picked date and time into the time field as "yyyy-MM-dd HH:mm:ss", the form the
 * release compares with the current time.
 */
final class TimePickConfirmListener implements DialogInterface.OnClickListener {

	final ReleaseSubjectActivity activity;
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	TimePickConfirmListener(ReleaseSubjectActivity activity, DatePicker datePicker, TimePicker timePicker) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// DatePicker months count from 0, hence the +1, and seconds are always written as 00: a
		// month index of 0 at 9:05 gives "-01-" and "09:05:00". The fixed locale keeps the output
		// the same on every device.
		activity.timeInput.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00",
				datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
	}
}
