/*
 * Rebuilds the seven-day timetable from the "timetable" preferences without any network call, then
 * sends it to a handler as what 1 under "courseList". For each day index 0 to 6 and period index 0
 * to 11 it reads the key that CourseFetchThread writes. It folds "merge" entries into the row
 * before, the same way that thread does. Missing keys read as empty strings, so with nothing saved
 * it still sends seven lists of 12 blank rows numbered 1 to 12.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.CoursePair;

import java.util.ArrayList;
import java.util.List;

public final class CourseLoadThread extends Thread
{

    private Context context;
    private Handler handler;

    public CourseLoadThread(Context context1, Handler handler1)
    {
        context = context1;
        handler = handler1;
    }

    public final void run()
    {
        TimetablePrefs timetableprefs = new TimetablePrefs(context);
        ArrayList arraylist = new ArrayList();
        int i = 0;
        while (i < 7) 
        {
            String s1 = "";
            List list = new ArrayList();
            int l = 0;
            int j = 0;
            while (j < 12) 
            {
                CoursePair coursepair = new CoursePair();
                // The key is the day index then the period index, e.g. day 2 period index 10 reads
                // "210".
                String s = timetableprefs.prefs.getString((new StringBuilder()).append(i).append(j).toString(), "");
                int k = list.size();
                // "merge" continues the previous lesson, so the previous entry is widened instead
                if (s.equals("merge"))
                {
                    list.remove(k - 1);
                    // Example: if j=1 is "merge" with l=0, row "1" is replaced by "1-2", carrying
                    // period 1's text from s1.
                    coursepair.setName((new StringBuilder()).append(j - l).append("-").append(j + 1).toString());
                    coursepair.setValue(s1);
                    l++;
                } else
                {
                    coursepair.setName((new StringBuilder()).append(j + 1).toString());
                    coursepair.setValue(s);
                    l = 0;
                }
                list.add(coursepair);
                s1 = ((CoursePair)list.get(list.size() - 1)).getValue();
                j++;
            }
            arraylist.add(list);
            i++;
        }
        Message message = handler.obtainMessage();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseList", arraylist);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
