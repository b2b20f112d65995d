/*
 * Reads the switch-course records cached in the "switch_timetable" preferences and sends them to a
 * handler. info_num gives the count, and the records are JSON strings under keys "0", "1" and so
 * on, each turned into a SwitchCourseItem. If every record parses, it sends what 1 with the list
 * under "switchCourseList"; if any record is bad, it sends what 3 and no list.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.SwitchCourseItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchCourseLoadThread extends Thread
{

    private Context context;
    private Handler handler;

    public SwitchCourseLoadThread(Context context1, Handler handler1)
    {
        context = context1;
        handler = handler1;
    }

    public final void run()
    {
        try
        {
            SwitchCoursePrefs switchcourseprefs = new SwitchCoursePrefs(context);
            ArrayList arraylist = new ArrayList();
            String as[] = new String[5];
            as[0] = "switchcourse_seq";
            as[1] = "course_name";
            as[2] = "old_addr";
            as[3] = "new_addr";
            as[4] = "apply_time";
            // info_num is read on each pass; with none stored it defaults to 0, and an empty list
            // is sent as what 1.
            for (int i = 0; i < switchcourseprefs.prefs.getInt("info_num", 0); i++)
            {
                // A missing key reads as "", which is not a JSON object, so it lands in the catch
                // as what 3.
                JSONObject jsonobject = new JSONObject(switchcourseprefs.prefs.getString((new StringBuilder()).append(i).toString(), ""));
                SwitchCourseItem switchcourseitem = new SwitchCourseItem();
                switchcourseitem.setSeq(jsonobject.getString(as[0]));
                switchcourseitem.setCourseName(jsonobject.getString(as[1]));
                // Slashes in the addresses become line breaks, so "A/B" shows on two lines.
                switchcourseitem.setOldAddr(jsonobject.getString(as[2]).replace("/", "\n"));
                switchcourseitem.setNewAddr(jsonobject.getString(as[3]).replace("/", "\n"));
                switchcourseitem.setApplyTime(jsonobject.getString(as[4]));
                arraylist.add(switchcourseitem);
            }

            Message message = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("switchCourseList", arraylist);
            message.what = 1;
            message.setData(bundle);
            handler.sendMessage(message);
            return;
        }
        catch (JSONException jsonexception)
        {
            // Items parsed before the failing record are dropped along with the list.
            Message message1 = handler.obtainMessage();
            message1.what = 3;
            handler.sendMessage(message1);
        }
    }
}
