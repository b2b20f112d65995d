/*
 * Tests of the teaching-management timetable: importing it through the menu, refreshing it, and
 * the home-screen widget that reads the same data. The activity and the widget share the
 * "timetable" preferences. In them, "saved_info" holds the student id, "currentDay" the widget's
 * day, and two-digit keys the courses. The stub server's data in `TeachRoutes` is also shared, so
 * tests remove or restore what they change. `texts` flattens what is shown in any view into one
 * string for the assertions.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import cn.renvarel.infoplatform.scnu.R;
import stubs.server.StubServer;
import stubs.server.TeachRoutes;

/**
 * The menu, the timetable and its widget.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachManageTimeTableTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    static SharedPreferences timetable() {
        // Mode 0 is `MODE_PRIVATE`. This is the same store the timetable screen and the widget
        // use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("timetable", 0);
    }

    /**
     * Joins the text of every shown `TextView`, depth-first, each followed by "|". A widget day
     * thus reads like "星期一|1-2|高等数学|".
     */
    static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        return view instanceof TextView && shown(view) ? ((TextView) view).getText() + "|" : "";
    }

    static boolean shown(View view) {
        // A view counts as shown only if it and every ancestor up to the root are `VISIBLE`.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The number of day pages the timetable holds. Seven means a full week is loaded.
     */
    static List<?> pages(Activity table) {
        return ((TeachManageTimeTable) table).courses;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theMenuImportsTheTimetableFromTheSchoolSiteAndTheWidgetRedraws() throws Exception {
        Class<TeachManage> menuClass = TeachManage.class;
        // Removes the student's copy on the back end, so the timetable has to be imported from the
        // school site again.
        TeachRoutes.curricula.remove("20120001");
        timetable().edit().clear().putInt("currentDay", 0).commit();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int widget = shadowOf(widgets).createWidget(TeachManageTimeTableWidgetProvider.class, R.layout.teachmanage_timetable_widget_layout);
        // With nothing saved, the widget shows only its prompt to import.
        assertTrue(texts(shadowOf(widgets).getViewFor(widget)).contains("先导入一下课表吧"));

        Activity menu = Robolectric.buildActivity(menuClass, TeachManageTest.login(menuClass.getName(), "scnu2012", false)).setup().get();
        menu.findViewById(R.id.llyt_teachmanage_timetable).performClick();
        Activity table = Robolectric.buildActivity(TeachManageTimeTable.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Accepts the prompt the timetable shows when nothing has been imported yet.
        confirm(); // 还没导入课表，是否马上导入？
        // A finished import stores the student id as "saved_info".
        assertTrue(waitFor(() -> "20120001".equals(timetable().getString("saved_info", null))));
        assertEquals(1, TeachRoutes.switchCourses.get("20120001").length()); // the room changes went up with the timetable
        assertTrue(waitFor(() -> pages(table).size() == 7)); // the loaded week turns to today first
        table.findViewById(R.id.time_table_tv_time_table_monday).performClick();
        assertTrue(waitFor(() -> texts(table.getWindow().getDecorView()).contains("1-2|高等数学")));
        assertTrue(texts(table.getWindow().getDecorView()).contains("5-7|大学英语"));
        // The import also redraws the widget, starting from Monday.
        assertTrue(waitFor(() -> texts(shadowOf(widgets).getViewFor(widget)).startsWith("星期一|1-2|高等数学")));

        table.findViewById(R.id.teachmanage_timetable_title_right_button_layout).performClick();
        Activity changes = Robolectric.buildActivity(TeachManageSwitchCourse.class, shadowOf(table).getNextStartedActivity()).setup().get();
        // The room change reached the back end during import, and the switch-course screen now
        // lists it.
        assertTrue(waitFor(() -> texts(changes.getWindow().getDecorView()).contains("理C305\n周四第3,4节")));
    }

    @Test
    public void aRefreshImportsAgainIntoTheSameSevenDays() throws Exception {
        Class<TeachManage> tableClass = TeachManage.class;
        TeachManageTest.login(tableClass.getName(), "scnu2012", false);
        // The id is saved but the back end is empty, so the timetable opens with seven empty days
        // instead of asking to import.
        timetable().edit().clear().putString("saved_info", "20120001").commit();
        TeachRoutes.curricula.remove("20120001");
        Activity table = Robolectric.buildActivity(TeachManageTimeTable.class, new Intent().putExtra("from", "teachmanage")).setup().get();
        assertTrue(waitFor(() -> pages(table).size() == 7)); // nothing on the back end yet: seven empty days
        table.findViewById(R.id.teachmanage_timetable_title_refresh_button).performClick();
        confirm();
        // Refreshing fills the back end again and writes Monday's first slot ("00").
        assertTrue(waitFor(() -> TeachRoutes.curricula.containsKey("20120001") && timetable().getString("00", "").contains("高等数学")));
        assertTrue(waitFor(() -> pages(table).size() == 7));
        table.findViewById(R.id.time_table_tv_time_table_monday).performClick();
        assertTrue(waitFor(() -> texts(table.getWindow().getDecorView()).contains("高等数学")));
    }

    @Test
    public void aRefreshShowsACourseTheSchoolSiteGainedSinceTheLastImport() throws Exception {
        TeachManageTest.login(TeachManage.class.getName(), "scnu2012", false);
        timetable().edit().clear().commit();
        Robolectric.buildActivity(TeachManageTimeTable.class, new Intent().putExtra("from", "teachmanage")).setup();
        confirm(); // 还没导入课表，是否马上导入？
        assertTrue(waitFor(() -> "20120001".equals(timetable().getString("saved_info", null))));
        JSONArray courses = TeachRoutes.students.get("20120001").getJSONArray("courses");
        // Adds a Tuesday course to the school site's data after the first import. A refresh must
        // then show it.
        courses.put(new JSONArray().put(1).put(1).put(2).put("形势与政策<br>周二第1,2节{第1-16周}<br>赵老师<br>文C101"));
        try {
            Activity table = Robolectric.buildActivity(TeachManageTimeTable.class, new Intent().putExtra("from", "home")).setup().get();
            assertTrue(waitFor(() -> pages(table).size() == 7));
            table.findViewById(R.id.teachmanage_timetable_title_refresh_button).performClick();
            confirm(); // 重新从教务系统导入课表？
            assertTrue(waitFor(() -> pages(table).size() == 7));
            table.findViewById(R.id.time_table_tv_time_table_tuesday).performClick();
            assertTrue(waitFor(() -> texts(table.getWindow().getDecorView()).contains("1-2|形势与政策")));
        } finally {
            // Removed in `finally` so the shared stub data stays unchanged for other tests, even
            // when an assertion fails.
            courses.remove(courses.length() - 1);
        }
    }

    @Test
    public void theWidgetStepsThroughDaysAndCourses() throws Exception {
        Class<TeachManageTimeTableWidgetProvider> providerClass = TeachManageTimeTableWidgetProvider.class;
        // A key is the day digit followed by a zero-based period digit, and "merge" joins a slot
        // to the one before it. For example, "00" plus "01" shows as "1-2", "04" plus "05" as
        // "5-6", and "08" alone as "9".
        timetable().edit().clear().putString("saved_info", "20120001").putInt("currentDay", 0)
                .putString("00", "高等数学").putString("01", "merge").putString("04", "大学英语").putString("05", "merge")
                .putString("08", "体育").commit();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int widget = shadowOf(widgets).createWidget(providerClass, R.layout.teachmanage_timetable_widget_layout);
        assertTrue(texts(shadowOf(widgets).getViewFor(widget)).startsWith("星期一|1-2|高等数学|5-6|大学英语|"));
        String pkg = "cn.renvarel.infoplatform.scnu.";
        providerClass.newInstance().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(pkg + ".action.nextverse").addCategory(Intent.CATEGORY_ALTERNATIVE));
        assertTrue(texts(shadowOf(widgets).getViewFor(widget)).startsWith("星期一|5-6|大学英语|9|体育|"));
        providerClass.newInstance().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(pkg + "action.preday").addCategory(Intent.CATEGORY_ALTERNATIVE));
        // "preday" steps back from Monday to Sunday, which has no courses.
        assertTrue(texts(shadowOf(widgets).getViewFor(widget)).startsWith("星期日|今天好像没课"));
    }

    @Test
    public void theWidgetArrowsWorkWhenTheHostRedrawsItFromTheLastUpdate() throws Exception {
        timetable().edit().clear().putString("saved_info", "20120001").putInt("currentDay", 0)
                .putString("00", "高等数学").putString("04", "大学英语").putString("08", "体育").commit();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The shadow manager recreates the widget's views on each update, so the arrows must work
        // from the latest update alone.
        shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
        int widget = shadowOf(widgets).createWidget(TeachManageTimeTableWidgetProvider.class, R.layout.teachmanage_timetable_widget_layout);
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.iv_widget_next_verse).performClick();
        // The click is delivered as a broadcast, which runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // With no "merge" keys, each course takes a single period, so "04" shows as "5".
        assertTrue(texts(shadowOf(widgets).getViewFor(widget)).startsWith("星期一|5|大学英语|9|体育|"));
    }
}
