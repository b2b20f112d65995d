/*
 * Writes the tapped gender option into genderView when an item of the gender dialog is chosen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

/**
 * handle gender selecting
 *
 */
final class OptionPickerListener implements DialogInterface.OnClickListener {
    final UserModifyInfoAty activity;
    
    OptionPickerListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // genderNames must list the same options in the same order as the dialog, since which
        // indexes it directly.
        activity.genderView.setText(activity.genderNames[which]);
    }
}
