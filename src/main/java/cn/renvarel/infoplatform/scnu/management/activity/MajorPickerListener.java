/*
 * Writes the tapped major name into majorView when an item of the major picker dialog is chosen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

/**
 * handle major selecting
 *
 */
final class MajorPickerListener implements DialogInterface.OnClickListener {
    final UserModifyInfoAty activity;
    
    MajorPickerListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes majorNames directly, so the dialog must list the majors in that array's
        // order.
        activity.majorView.setText(activity.majorNames[which]);
    }
}
