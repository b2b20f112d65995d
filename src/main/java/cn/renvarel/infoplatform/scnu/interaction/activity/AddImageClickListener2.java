package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Opens or closes the image panel.
 */
final class AddImageClickListener2 implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	AddImageClickListener2(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.toggleImagePanel(activity);
	}
}
