/*
 * Click listener that forwards every click to the static TeachManageTimeTable.openSwitchCourse for
 * the table it was built with; the clicked view is never consulted.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

/**
 * Click listener that opens the room and time changes of the timetable.
 */
final class SwitchCourseClickListener
    implements android.view.View.OnClickListener
{

    SwitchCourseClickListener(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void onClick(View view)
    {
        TeachManageTimeTable.openSwitchCourse(table);
    }

    final TeachManageTimeTable table;
}
