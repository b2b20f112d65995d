/*
 * Opens the user's own releases for this module through openMyReleases when the participate item
 * is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class ParticipateClickListener implements View.OnClickListener{

	final ModuleDetailActivity activity;

	ParticipateClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.openMyReleases();
	}

}
