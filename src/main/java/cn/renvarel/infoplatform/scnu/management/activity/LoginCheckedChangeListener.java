/*
 * Ties the save-password box to this checkbox: checking it forces save-password on and locks it,
 * and unchecking only unlocks it.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.widget.CompoundButton;

/**
 * keeps the save-password box checked and locked while this box is checked
 */
final class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final UserLoginAty activity;
    
    LoginCheckedChangeListener(UserLoginAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.savePwdBox.setChecked(true);
            activity.savePwdBox.setClickable(false);
            activity.savePwdBox.setFocusable(false);
        } else {
            // Unchecking does not clear savePwdBox, so it stays checked until the user clears it.
            activity.savePwdBox.setClickable(true);
            activity.savePwdBox.setFocusable(true);
        }
    }
}
