/*
 * Dialog button listener that starts a timetable refresh: it first posts message 4, which
 * TimeTableHandler turns into showing the loading dialog, then calls refreshTimetable.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.content.DialogInterface;

final class RefreshConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    RefreshConfirmListener(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        table.handler.sendMessage(table.handler.obtainMessage(4));
        table.refreshTimetable();
    }

    final TeachManageTimeTable table;
}
