/*
 * Exercises the teaching-management screens against StubServer. Each test logs a student in
 * through the school-site login activity, builds whatever that login opens, and then waits for the
 * asynchronous loads to fill lists, toasts or shared preferences. The static TeachRoutes tables
 * are both the data the app fetches and where the tests look for what it uploaded. Tests that
 * change those tables remove or restore entries to control what the app sees. The login and row
 * helpers are package-visible so TeachManageTimeTableTest can reuse them.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.common.DigitalScnuLogin;
import stubs.server.StubServer;
import stubs.server.TeachRoutes;

@RunWith(RobolectricTestRunner.class)
public class TeachManageTest {

    /**
     * The server is started once per test class, before any activity sends a request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Logs student 20120001 in on the school-site login screen (reading the captcha the server drew); returns what it opens. */
    public static Intent login(String target, String password, boolean remember) throws Exception {
        // Fixes the student id; the four-argument form lets a test log in as another student.
        return login("20120001", target, password, remember);
    }

    static Intent login(String student, String target, String password, boolean remember) throws Exception {
        // The target extra names the activity the login opens once it succeeds.
        Activity login = Robolectric.buildActivity(DigitalScnuLogin.class, new Intent().putExtra("target", target)).setup().get();
        // Waits until the captcha image is clickable before reading TeachRoutes.lastCaptcha, so
        // the code typed below matches the image this screen fetched.
        waitFor(() -> login.findViewById(R.id.teachmanage_login_image_checkcode).isClickable());
        ((EditText) login.findViewById(R.id.teachmanage_login_editText_username)).setText(student);
        ((EditText) login.findViewById(R.id.teachmanage_login_editText_password)).setText(password);
        ((EditText) login.findViewById(R.id.teachmanage_login_edittext_checkcode)).setText(TeachRoutes.lastCaptcha);
        ((CheckBox) login.findViewById(R.id.teachmanage_login_checkbox_savepassword)).setChecked(remember);
        login.findViewById(R.id.teachmanage_login_button).performClick();
        // Login finishes off the main thread, so the started activity is polled with peek, which
        // leaves it queued, and then taken with getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Builds a fresh row view for the position with no recycled view, so it reads the adapter's
     * data even for rows that are not on screen.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void termScoresShowTheCreditWeightedGradePointAndAllYearsGoToTheBackEnd() throws Exception {
        Intent open = login(TeachManageScore.class.getName(), "scnu2012", false);
        TeachManageScore score = Robolectric.buildActivity(TeachManageScore.class, open).setup().get();
        score.findViewById(R.id.teachmanage_score_term_button).performClick(); // 2013-2014, term 1
        // The list fills asynchronously, so the grade-point text is read only after both rows have
        // arrived.
        assertTrue(waitFor(() -> score.getListView().getAdapter().getCount() == 2));
        assertEquals("高等数学", row(score.getListView(), 0, R.id.teachmanage_score_listview_item_course));
        // 14 plus 8 is 22 grade-points over 6 credits, which is 3.6666…, shown rounded to three
        // decimals.
        assertEquals("平均绩点为：3.667", score.scoreText.getText().toString()); // (3.5*4 + 4.0*2) / 6
        // Uploading every year's scores is a separate request that may finish after the list, so
        // it is waited for on its own; afterwards TeachRoutes holds four score records for the
        // student.
        assertTrue(waitFor(() -> TeachRoutes.scores.containsKey("20120001")));
        assertEquals(4, TeachRoutes.scores.get("20120001").length());
        // The title's right button must open the help screen.
        score.findViewById(R.id.teachmanage_score_title_right_button_layout).performClick();
        assertEquals(TeachManageScore_help.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelExamResultsAreListed() throws Exception {
        TeachManageCET cet = Robolectric.buildActivity(TeachManageCET.class, login(TeachManageCET.class.getName(), "scnu2012", false)).setup().get();
        assertTrue(waitFor(() -> cet.getListView().getAdapter().getCount() == 2));
        assertEquals("大学英语六级", row(cet.getListView(), 1, R.id.teachmanage_cet_listview_item_level));
        assertEquals("总:480", row(cet.getListView(), 1, R.id.teachmanage_cet_listview_item_scoresum));
    }

    @Test
    public void theExamTimetableHasNoSourceAndSaysSo() throws Exception {
        // Built without a login intent; the only outcome checked is the failure toast.
        Robolectric.buildActivity(TeachManageExamtime.class).setup();
        assertTrue(waitFor(() -> "获取数据失败！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void afterASecondStudentsImportTheRoomChangesAreThatStudents() throws Exception {
        // Removing the first student's stored curriculum forces the import prompt on that
        // student's first visit to the timetable.
        TeachRoutes.curricula.remove("20120001");
        for (String student : new String[] {"20120001", "20120002"}) {
            Activity menu = Robolectric.buildActivity(TeachManage.class, login(student, TeachManage.class.getName(), "scnu2012", false)).setup().get();
            menu.findViewById(R.id.llyt_teachmanage_timetable).performClick();
            Activity table = Robolectric.buildActivity(TeachManageTimeTable.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            // Only the first student confirms a dialog; the second pass answers none, yet
            // saved_info must still switch to that student.
            if (student.equals("20120001")) {
                TeachManageTimeTableTest.confirm(); // 还没导入课表，是否马上导入？
            }
            // saved_info names the student whose timetable is stored locally, and the room-change
            // screen opened below follows it.
            assertTrue(waitFor(() -> student.equals(RuntimeEnvironment.getApplication().getSharedPreferences("timetable", 0).getString("saved_info", null))));
            table.findViewById(R.id.teachmanage_timetable_title_right_button_layout).performClick();
            TeachManageSwitchCourse changes = Robolectric.buildActivity(TeachManageSwitchCourse.class, shadowOf(table).getNextStartedActivity()).setup().get();
            assertTrue(waitFor(() -> changes.courseList.getAdapter() != null && changes.courseList.getAdapter().getCount() > 0));
            // Each student sees their own first room change, so the second import has replaced the
            // first student's data.
            assertEquals(student.equals("20120001") ? "线性代数" : "大学物理", row(changes.courseList, 0, R.id.time_table_tv_switch_course_item_course_name));
        }
    }

    @Test
    public void roomChangesComeFromTheBackEndThenFromTheCache() throws Exception {
        // There is no login here; saved_info alone tells the room-change screen whose data to
        // fetch.
        RuntimeEnvironment.getApplication().getSharedPreferences("timetable", 0).edit().putString("saved_info", "20120002").commit();
        TeachManageSwitchCourse changes = Robolectric.buildActivity(TeachManageSwitchCourse.class,
                new Intent().putExtra("from", "teachmanage")).setup().get();
        assertTrue(waitFor(() -> changes.courseList.getAdapter() != null && changes.courseList.getAdapter().getCount() == 2));
        // The new room and its slot come back in one text view, joined by a newline.
        assertEquals("文B202\n周五第1,2节", row(changes.courseList, 0, R.id.time_table_tv_switch_course_item_newAddr));
        // Taking this student's entries out of TeachRoutes means the second screen can only get
        // its two rows from what the first screen cached.
        JSONArray stored = TeachRoutes.switchCourses.remove("20120002");
        try {
            // This time the screen is opened from home and is expected to fall back to the local
            // copy.
            TeachManageSwitchCourse cached = Robolectric.buildActivity(TeachManageSwitchCourse.class,
                    new Intent().putExtra("from", "home")).setup().get();
            assertTrue(waitFor(() -> cached.courseList.getAdapter() != null && cached.courseList.getAdapter().getCount() == 2));
            assertEquals("程序设计", row(cached.courseList, 1, R.id.time_table_tv_switch_course_item_course_name));
        } finally {
            // Putting the entries back keeps the shared static route data intact for the other
            // tests.
            TeachRoutes.switchCourses.put("20120002", stored);
        }
    }
}
