/*
 * Opens the release page for this module through startRelease when the release item is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class ReleaseClickListener2 implements View.OnClickListener{

	final ModuleDetailActivity activity;

	ReleaseClickListener2(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startRelease();
	}

}
