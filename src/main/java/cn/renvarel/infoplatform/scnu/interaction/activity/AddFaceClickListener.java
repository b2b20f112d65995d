package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Faces are typed from the soft keyboard: it opens on the content input.
 */
final class AddFaceClickListener implements View.OnClickListener {

	final ReleaseSubjectActivity activity;

	AddFaceClickListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.contentInput.requestFocus();
		((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.contentInput, 0);
	}
}
