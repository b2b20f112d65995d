/*
 * Positive-button listener for the manage screen's confirmation dialog. A click hands the activity
 * to the static UsedBookManageListAty.deleteSelected.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.DialogInterface;

final class UsedBookManageConfirmListener implements DialogInterface.OnClickListener {
    private final UsedBookManageListAty owner;

    UsedBookManageConfirmListener(UsedBookManageListAty usedbookmanagelistAty) {
        owner = usedbookmanagelistAty;
    }

    public final void onClick(DialogInterface dialog, int which) {
        UsedBookManageListAty.deleteSelected(owner);
    }
}
