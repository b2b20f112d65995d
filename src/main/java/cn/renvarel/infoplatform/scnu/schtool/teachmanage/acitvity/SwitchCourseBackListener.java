/*
 * Click listener that closes the switch-course screen by calling finish on it, regardless of which
 * view was clicked.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class SwitchCourseBackListener
    implements android.view.View.OnClickListener
{

    SwitchCourseBackListener(TeachManageSwitchCourse teachmanageswitchcourse)
    {
        course = teachmanageswitchcourse;
    }

    public final void onClick(View view)
    {
        course.finish();
    }

    final TeachManageSwitchCourse course;
}
