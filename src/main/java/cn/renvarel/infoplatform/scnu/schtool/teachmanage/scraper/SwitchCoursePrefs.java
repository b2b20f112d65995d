/*
 * Gives SwitchCourseLoadThread the private "switch_timetable" preferences, the same file
 * SwitchCourseStore opens.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.content.SharedPreferences;

public final class SwitchCoursePrefs
{

    SharedPreferences prefs;

    public SwitchCoursePrefs(Context context)
    {
        prefs = context.getSharedPreferences("switch_timetable", 0);
    }
}
