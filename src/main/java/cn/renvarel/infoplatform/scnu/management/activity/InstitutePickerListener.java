/*
 * Writes the tapped institute name into instituteView when an item of the institute picker dialog
 * is chosen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

/**
 * handle institute selecting
 *
 */
final class InstitutePickerListener implements DialogInterface.OnClickListener {
    final UserModifyInfoAty activity;
    
    InstitutePickerListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes instituteNames directly, so the dialog must be built from that same array
        // in the same order.
        activity.instituteView.setText(activity.instituteNames[which]);
    }
}
