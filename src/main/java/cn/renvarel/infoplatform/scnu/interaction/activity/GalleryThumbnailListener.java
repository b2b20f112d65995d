/*
 * Click listener that passes each tap to ReleaseSubjectActivity.chooseNextImage for its activity.
 * The choice of slot is made there, not here.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * A tap on a picture from the gallery: the chooser again, for the next slot.
 */
final class GalleryThumbnailListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	GalleryThumbnailListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.chooseNextImage(activity);
	}
}
