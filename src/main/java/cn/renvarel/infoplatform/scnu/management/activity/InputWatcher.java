/*
 * Revalidates the modify-info form on every text change by calling the activity's checkInput; the
 * before and after callbacks stay empty.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * listener for checking input
 *
 */
final class InputWatcher implements TextWatcher {
    final UserModifyInfoAty activity;
    
    InputWatcher(UserModifyInfoAty aty) {
        this.activity = aty;
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // This runs for typed, pasted and programmatic changes alike, so setText on a watched
        // field also triggers a check.
        activity.checkInput();
    }

}
