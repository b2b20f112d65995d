/*
 * Click listener that only asks the timetable screen to show its refresh dialog; the clicked view
 * is ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class RefreshClickListener
    implements android.view.View.OnClickListener
{

    RefreshClickListener(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void onClick(View view)
    {
        table.showRefreshDialog();
    }

    final TeachManageTimeTable table;
}
