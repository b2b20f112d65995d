/*
 * Confirm-button listener for the publish confirmation dialog. A click calls the activity's
 * startPublish.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.DialogInterface;

final class UsedBookPublicConfirmListener implements DialogInterface.OnClickListener {
    private final UsedBookPublicAty owner;

    UsedBookPublicConfirmListener(UsedBookPublicAty usedbookpublicAty) {
        owner = usedbookpublicAty;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.startPublish();
    }
}
