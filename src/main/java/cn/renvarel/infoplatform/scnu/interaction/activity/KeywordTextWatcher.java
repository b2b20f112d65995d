/*
 * TextWatcher that relabels the activity's searchButton after every edit, based only on whether
 * the keyword holds any non-space text.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search button cancels while the keyword is empty and searches once there is one; its text
 * says which.
 */
final class KeywordTextWatcher implements TextWatcher {

	final SearchDialogActivity activity;

	KeywordTextWatcher(SearchDialogActivity activity) {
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
		// trim removes surrounding whitespace, so a keyword made only of spaces still counts as
		// empty and keeps the cancel label.
		activity.searchButton.setText(s.toString().trim().equals("") ? "取消" : "搜索");
	}
}
