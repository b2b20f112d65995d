package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * A tap on a photo taken with the camera: the chooser again, for the next slot.
 */
final class CameraThumbnailListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	CameraThumbnailListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.chooseNextImage(activity);
	}
}
