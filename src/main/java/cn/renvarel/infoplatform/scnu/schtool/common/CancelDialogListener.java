/*
 * Dialog button listener that only dismisses the dialog it belongs to; the fragment reference it
 * keeps is never read here.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final SchtoolFragment fragment;

    CancelDialogListener(SchtoolFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // 取消提示框
        dialog.dismiss();
    }
}
