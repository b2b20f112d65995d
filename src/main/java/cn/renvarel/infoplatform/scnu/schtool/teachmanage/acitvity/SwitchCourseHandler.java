/*
 * Applies the result of a switch-course load to its screen on the handler's thread. Every message
 * first dismisses the loading dialog. A message with what 1 shows the list from the
 * "switchCourseList" bundle entry, and 2 shows an empty list plus the warning layout. Message 3
 * and any other code only show a toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.SwitchCourseAdapter;

import java.util.ArrayList;

final class SwitchCourseHandler extends Handler
{

    SwitchCourseHandler(TeachManageSwitchCourse teachmanageswitchcourse)
    {
        course = teachmanageswitchcourse;
    }

    public final void handleMessage(Message message)
    {
        course.loadingDialog.dismiss();
        switch (message.what)
        {
        // SwitchCourseLoadThread sends case 1 on success, and its list may be empty when no
        // records are stored.
        case 1:
            // 0 is View.VISIBLE, so the list layout is revealed only once data has arrived.
            course.courseLayout.setVisibility(0);
            course.courseAdapter = new SwitchCourseAdapter(course, (ArrayList)message.getData().get("switchCourseList"));
            course.courseList.setAdapter(course.courseAdapter);
            break;

        case 2:
            course.courseAdapter = new SwitchCourseAdapter(course, new ArrayList());
            course.courseList.setAdapter(course.courseAdapter);
            course.warningLayout.setVisibility(0);
            break;

        // SwitchCourseLoadThread sends case 3 when a stored record is not valid JSON.
        case 3:
            Toast.makeText(course, "\u6682\u65F6\u83B7\u53D6\u4E0D\u5230\u6570\u636E,\u8BF7\u7A0D\u540E\u518D\u8BD5", 0).show();
            break;

        default:
            Toast.makeText(course, "\u672A\u77E5\u9519\u8BEF", 0).show();
            break;
        }
    }

    final TeachManageSwitchCourse course;
}
