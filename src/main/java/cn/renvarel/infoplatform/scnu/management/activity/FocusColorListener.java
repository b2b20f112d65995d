/*
 * Shows an edit field's text in black while it has focus and in grey (RGB 158, 158, 158) once
 * focus leaves.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

/**
 * change the color of text when editText get focus or lose focus
 *
 */
final class FocusColorListener implements View.OnFocusChangeListener {
    final UserModifyInfoAty activity;
    
    FocusColorListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The cast requires this listener to be set only on EditText views; any other view throws
        // ClassCastException here.
        EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setTextColor(Color.rgb(0, 0, 0));
        } else {
            editText.setTextColor(Color.rgb(158, 158, 158));
        }
    }
}
