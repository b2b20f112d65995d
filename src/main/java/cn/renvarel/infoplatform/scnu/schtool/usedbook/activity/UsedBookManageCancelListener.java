/*
 * Negative-button listener for the manage screen's confirmation dialog. Its click does nothing, so
 * no listing is deleted.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.DialogInterface;

final class UsedBookManageCancelListener implements DialogInterface.OnClickListener {
    private final UsedBookManageListAty owner;

    UsedBookManageCancelListener(UsedBookManageListAty usedbookmanagelistAty) {
        owner = usedbookmanagelistAty;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }
}
