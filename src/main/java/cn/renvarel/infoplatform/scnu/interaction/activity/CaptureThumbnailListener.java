package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * A tap on a captured and compressed photo: the chooser again, for the next slot.
 */
final class CaptureThumbnailListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	CaptureThumbnailListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.chooseNextImage(activity);
	}
}
