package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.CourseFetchThread;

/**
 * Background check of whether the server already holds this student's curriculum, importing it if
 * not. A refresh (reimport) skips the check and always imports anew.
 */
final class CheckCurriculumRunnable
    implements Runnable
{

    CheckCurriculumRunnable(TeachManageTimeTable teachmanagetimetable, boolean flag)
    {
        table = teachmanagetimetable;
        reimport = flag;
    }

    public final void run()
    {
        // Runs a blocking network call, so it must not be run on the UI thread.
        String s = reimport ? null : (new HttpClient()).post((new String[] {
            "stu_no"
        }), (new String[] {
            table.stuNo
        }), (new StringBuilder(String.valueOf(ApiConfig.baseUrl))).append("teachmanage_c/countTeachmanage").toString());
        try
        {
            // Any value other than "0" means a curriculum exists and is simply reloaded via code
            // 3.
            if (s != null && !"0".equals((new JSONObject(s)).getString("is_exist_curriculum"))) {
				table.handler.sendMessage(table.handler.obtainMessage(3));
            }else
			{
            // no curriculum on the server yet, or a refresh: fetch it from the teaching system and import it
            s = table.repository.fetchTimetablePage();
            // An "ERROR" or empty page is reported like a failed import, code 5.
            if (!"ERROR".equals(s) && s.length() > 0)
                if ("ok".equals(table.repository.syncAll(s)))
                    if (reimport)
                        // the new copy is stored on the phone and shown, whatever the screen was opened from
                        new CourseFetchThread(table, table.stuNo, table.handler).run();
                    else
                        table.handler.sendMessage(table.handler.obtainMessage(3));
                else
                    table.handler.sendMessage(table.handler.obtainMessage(5));
            else
                table.handler.sendMessage(table.handler.obtainMessage(5));
			}
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // Unparseable server replies report code 6.
            table.handler.sendMessage(table.handler.obtainMessage(6));
        }
    }

    final TeachManageTimeTable table;
    final boolean reimport;
}
