/*
 * Click listener that hands each tap to the static ReleaseSubjectActivity.pickImageFromGallery,
 * passing the activity it was built with.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Picks the slot's picture from the gallery.
 */
final class LocalImageClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	LocalImageClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.pickImageFromGallery(activity);
	}
}
