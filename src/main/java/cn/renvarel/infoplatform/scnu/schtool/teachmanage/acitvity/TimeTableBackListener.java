/*
 * Click listener that closes the timetable screen by calling finish on it, whichever view was
 * clicked.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class TimeTableBackListener
    implements android.view.View.OnClickListener
{

    TimeTableBackListener(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void onClick(View view)
    {
        table.finish();
    }

    final TeachManageTimeTable table;
}
