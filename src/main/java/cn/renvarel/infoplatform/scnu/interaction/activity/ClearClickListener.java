/*
 * Click listener that hands each tap to the static ReleaseSubjectActivity.clearContent, passing
 * the activity given at construction.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Clears the content input.
 */
final class ClearClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	ClearClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ReleaseSubjectActivity.clearContent(activity);
	}
}
