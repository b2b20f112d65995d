/*
 * Bundles what CourseFetchThread needs for one student: the getCurriculum URL built from
 * ApiConfig.baseUrl, the student number and the private "timetable" preferences, plus saveTerm.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.config.ApiConfig;

public final class CurriculumStore
{

    String curriculumUrl;
    Context context;
    SharedPreferences prefs;
    String studentNo;

    public CurriculumStore(Context context1, String s)
    {
        curriculumUrl = (new StringBuilder(String.valueOf(ApiConfig.baseUrl))).append("teachmanage_c/getCurriculum").toString();
        context = context1;
        studentNo = s;
        prefs = context1.getSharedPreferences("timetable", 0);
    }

    final void saveTerm(String s, String s1)
    {
        // Writes term and term_num together, and only when either differs from what is stored;
        // absent values compare as empty strings.
        if (!prefs.getString("term", "").equals(s) || !prefs.getString("term_num", "").equals(s1))
            prefs.edit().putString("term", s).putString("term_num", s1).commit();
    }
}
