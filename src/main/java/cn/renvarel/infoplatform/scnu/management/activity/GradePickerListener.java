/*
 * Writes the tapped grade name into gradeView when an item of the grade picker dialog is chosen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

/**
 * handle grade selecting
 *
 */
final class GradePickerListener implements DialogInterface.OnClickListener {
    final UserModifyInfoAty activity;
    
    GradePickerListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes gradeNames directly, so that array must list the grades in the same order
        // as the dialog.
        activity.gradeView.setText(activity.gradeNames[which]);
    }
}
