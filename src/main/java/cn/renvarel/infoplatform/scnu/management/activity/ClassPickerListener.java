/*
 * Writes the tapped class name into classView when an item of the class picker dialog is chosen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

/**
 * handle class selecting
 *
 */
final class ClassPickerListener implements DialogInterface.OnClickListener {
    final UserModifyInfoAty activity;
    
    ClassPickerListener(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, so classNames must hold the same entries in the same
        // order as the dialog list.
        activity.classView.setText(activity.classNames[which]);
    }
}
