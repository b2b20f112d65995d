/*
 * Opens the private "timetable" preferences that CourseLoadThread reads lesson keys from and
 * CurriculumStore writes to.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimetablePrefs
{

    public TimetablePrefs(Context context)
    {
        prefs = context.getSharedPreferences("timetable", 0);
    }

    SharedPreferences prefs;
}
