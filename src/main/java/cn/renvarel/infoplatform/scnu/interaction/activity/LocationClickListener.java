/*
 * Click listener that writes InteractionUtils.getLocationName(activity) into the activity's
 * locationInput on every tap. Whatever was typed there before is replaced, not appended to.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Fills the place with the name of the last known location.
 */
final class LocationClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	LocationClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.locationInput.setText(InteractionUtils.getLocationName(activity));
	}
}
