/*
 * Downloads a student's curriculum from the backend, stores it in the "timetable" preferences and
 * hands a per-day lesson list to a handler. The JSON reply carries term and term_num, saved
 * through CurriculumStore, and may carry a list of day objects with one field per period. Each
 * period string is stored under a day-and-period key and folded into CoursePair rows, where
 * "merge" joins a period to the lesson before it. A reply with a list marks saved_info, notifies
 * the widget provider and sends what 1 with the list; no list sends 0, and a JSON error sends 2.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManageTimeTableWidgetProvider;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.CoursePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseFetchThread extends Thread
{

    private Context context;
    private Handler handler;
    private String studentNo;

    public CourseFetchThread(Context context1, String s, Handler handler1)
    {
        context = context1;
        studentNo = s;
        handler = handler1;
    }

    public final void run()
    {
        try
        {
            // CurriculumStore supplies the student number, the getCurriculum URL and the timetable
            // preferences used below.
            CurriculumStore curriculumstore = new CurriculumStore(context, studentNo);
            String s = (new HttpClient()).post((new String[] {
                "stu_no"
            }), (new String[] {
                curriculumstore.studentNo
            }), curriculumstore.curriculumUrl);
            ArrayList arraylist = new ArrayList();
            // Replies of 25 characters or fewer are treated as having no curriculum and yield what
            // 0 without being parsed.
            if (s.length() > 25)
            {
                JSONObject jsonobject = new JSONObject(s);
                String s1 = jsonobject.getString("term");
                String s2 = jsonobject.getString("term_num");
                Context context1 = curriculumstore.context;
                // The term is saved before the list is read, so it is kept even when the reply has
                // no list.
                curriculumstore.saveTerm(s1, s2);
                if (jsonobject.has("list"))
                {
                    JSONArray jsonarray = jsonobject.getJSONArray("list");
                    // Twelve field names in period order; the index k of a name is the period
                    // number minus one and the second part of its preference key.
                    String as[] = {
                        "period_first", "period_second", "period_third", "period_fourth", "period_fifth", "period_sixth", "period_seventh", "period_eightth", "period_nineth", "period_tenth", 
                        "period_eleventh", "period_twelfth"
                    };
                    for (int j = 0; j < jsonarray.length(); j++)
                    {
                        JSONObject dayobject = (JSONObject)jsonarray.opt(j);
                        // l counts how many periods the current run of "merge" entries has
                        // absorbed; any other value resets it to 0.
                        int l = 0;
                        List list = new ArrayList();
                        String s3 = "";
                        for (int k = 0; k < as.length; k++)
                        {
                            CoursePair coursepair = new CoursePair();
                            String s4 = dayobject.getString(as[k]);
                            // Each raw value is committed on its own before merging, under the day
                            // index followed by the period index, e.g. day 1 period index 3 is
                            // "13"; CourseLoadThread reads these keys back.
                            curriculumstore.prefs.edit().putString((new StringBuilder()).append(j).append(k).toString(), s4).commit();
                            int i1 = list.size();
                            // "merge" continues the previous lesson, so the previous entry is widened instead
                            if (s4.equals("merge"))
                            {
                                list.remove(i1 - 1);
                                // Example: period index 2 holds a lesson, and indexes 3 and 4 are
                                // "merge". At k=3 with l=0 the name is "3-4" and l becomes 1; at
                                // k=4 that row is removed and the name becomes (4-1)-(5) = "3-5".
                                coursepair.setName((new StringBuilder()).append(k - l).append("-").append(k + 1).toString());
                                // The merged row keeps the text of the lesson it continues,
                                // carried in s3.
                                coursepair.setValue(s3);
                                l++;
                            } else
                            {
                                coursepair.setName((new StringBuilder()).append(k + 1).toString());
                                coursepair.setValue(s4);
                                l = 0;
                            }
                            list.add(coursepair);
                            // s3 takes the value of the row just added, so a chain of merges keeps
                            // passing on the first lesson's text.
                            s3 = ((CoursePair)list.get(list.size() - 1)).getValue();
                        }
                        arraylist.add(list);
                    }

                    // saved_info records which student's curriculum the preferences now hold.
                    curriculumstore.prefs.edit().putString("saved_info", curriculumstore.studentNo).commit();
                    // An explicit broadcast to TeachManageTimeTableWidgetProvider with the
                    // justupdate action, sent only after all periods are committed.
                    Intent intent = new Intent(curriculumstore.context, TeachManageTimeTableWidgetProvider.class);
                    intent.setAction("cn.renvarel.infoplatform.scnu.action.justupdate");
                    curriculumstore.context.sendBroadcast(intent);
                } else
                {
                    // Without a list the term is saved again and the result becomes null, which
                    // sends what 0.
                    String s5 = jsonobject.getString("term");
                    String s6 = jsonobject.getString("term_num");
                    Context context2 = curriculumstore.context;
                    curriculumstore.saveTerm(s5, s6);
                    arraylist = null;
                }
            } else
            {
                arraylist = null;
            }
            if (arraylist != null)
            {
                Message message = handler.obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseList", arraylist);
                message.setData(bundle);
                handler.sendMessage(message);
            } else
            {
                Message message1 = handler.obtainMessage();
                message1.what = 0;
                handler.sendMessage(message1);
            }
        }
        catch (JSONException jsonexception)
        {
            // A malformed reply or a missing field sends what 2, and values committed before the
            // failure stay in the preferences.
            Message message2 = handler.obtainMessage();
            message2.what = 2;
            handler.sendMessage(message2);
        }
    }
}
