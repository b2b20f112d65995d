/*
 * Cancel-button listener for the publish confirmation dialog. Clicking it does nothing, so nothing
 * is published.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.DialogInterface;

final class UsedBookPublicCancelListener implements DialogInterface.OnClickListener {
    private final UsedBookPublicAty owner;

    UsedBookPublicCancelListener(UsedBookPublicAty usedbookpublicAty) {
        owner = usedbookpublicAty;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }
}
