/*
 * Holds one student's number, the getSwitchCourse URL built from ApiConfig.baseUrl, and the
 * "switch_timetable" preferences that SwitchCourseLoadThread later reads records from.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.config.ApiConfig;

public final class SwitchCourseStore
{

    String studentNo;
    SharedPreferences prefs;
    String switchCourseUrl;

    public SwitchCourseStore(Context context, String s)
    {
        switchCourseUrl = (new StringBuilder(String.valueOf(ApiConfig.baseUrl))).append("teachmanage_c/getSwitchCourse").toString();
        studentNo = s;
        prefs = context.getSharedPreferences("switch_timetable", 0);
    }
}
