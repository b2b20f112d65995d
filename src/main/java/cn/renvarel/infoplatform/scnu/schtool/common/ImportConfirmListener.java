/*
 * Positive-button listener for the no-timetable dialog: it opens the login screen with
 * TeachManage's class name as the target, so a successful login continues into TeachManage.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.content.DialogInterface;
import android.content.Intent;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManage;

final class ImportConfirmListener implements DialogInterface.OnClickListener {
    final SchtoolFragment fragment;

    ImportConfirmListener(SchtoolFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // 转到登录页面
        Intent intent = new Intent(fragment.getActivity(), DigitalScnuLogin.class);
        intent.putExtra("target", TeachManage.class.getName());
        fragment.startActivity(intent);
    }
}
