package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Takes the slot's picture with the camera.
 */
final class CameraClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	CameraClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.takePhoto(activity);
	}
}
