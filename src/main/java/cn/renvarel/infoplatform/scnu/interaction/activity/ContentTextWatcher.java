/*
 * TextWatcher that acts only after each edit, showing the activity's short toast whenever the text
 * is longer than 140 characters.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells as soon as the content passes the 140 characters a topic may hold.
 */
final class ContentTextWatcher implements TextWatcher {

	final ReleaseSubjectActivity activity;

	ContentTextWatcher(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The check is strictly greater: 140 characters pass silently, 141 shows the toast, and
		// every further edit past the limit shows it again.
		if (s.length() > 140)
			activity.messageToaster.showShort("内容超出限定字数");
	}
}
