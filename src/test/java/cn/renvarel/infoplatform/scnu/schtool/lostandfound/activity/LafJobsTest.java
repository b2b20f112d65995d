/*
 * Exercises the lost-and-found screens under Robolectric against the stub server. The flows are
 * the paged post list, keyword search, a post with its replies and images, replying, publishing
 * with a camera photo and deleting one's own post. Login is faked by writing a user record and the
 * loggedIn flag into the MyApplication singleton, and the posting screens then show that user's
 * nickname. List rows are maps keyed by strings such as title, type and nickName, read straight
 * from each activity's items or adapter. Native graphics mode lets written PNG files decode to
 * bitmaps of their real size for the width checks.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Png;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LafJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Takes the place of a real login by giving the app user an account and nickname and marking
     * the session as logged in. Replies and new posts then show that nickname.
     */
    private static void logIn(String account, String nickname) {
        ActivityRecord user = new ActivityRecord();
        user.account = account;
        user.nickname = nickname;
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().loggedIn = true;
    }

    private static LafAty openList() throws Exception {
        LafAty laf = Robolectric.buildActivity(LafAty.class).setup().get();
        // Waits for the first page, because callers look rows up in items straight away.
        assertTrue(waitFor(() -> laf.items.size() > 0));
        return laf;
    }

    /**
     * Linear search on the title field. It fails the test instead of returning -1 when no row
     * matches.
     */
    private static int rowOf(LafAty laf, String title) {
        for (int i = 0; i < laf.items.size(); i++) {
            if (title.equals(((Map) laf.items.get(i)).get("title"))) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the row with this title in the list and opens the post it starts. */
    private static LafContentAty openPost(String title) throws Exception {
        LafAty laf = openList();
        int row = rowOf(laf, title);
        // Builds the row view from the adapter and passes the row as both position and id, which
        // triggers the list's item-click listener the way a tap would.
        laf.listView.performItemClick(laf.adapter.getView(row, null, laf.listView), row, row);
        Intent started = shadowOf(laf).getNextStartedActivity();
        LafContentAty content = Robolectric.buildActivity(LafContentAty.class, started).setup().get();
        // The adapter being set is taken as the end of the post's load.
        assertTrue(waitFor(() -> content.adapter != null));
        return content;
    }

    /**
     * Reads one field of a row in the content list. Row 0 is the post itself and later rows are
     * its replies.
     */
    private static Object cell(Activity a, int row, String key) {
        return ((Map) ((ListView) a.findViewById(R.id.lv_laf_content)).getAdapter().getItem(row)).get(key);
    }

    @Test
    public void browsesPostsPageByPage() throws Exception {
        LafAty laf = openList();
        // The first page holds 20 posts while the reported total is larger, so a further page is
        // due.
        assertEquals(20, laf.items.size());
        assertTrue(laf.totalNum > 20);
        Map seeded = (Map) laf.items.get(rowOf(laf, "图书馆丢失黑色雨伞"));
        // The values come back as strings, and the nickname already carries its label prefix.
        assertEquals("昵称: 小明", seeded.get("nickName"));
        assertEquals("1", seeded.get("talk"));
        assertEquals("1", seeded.get("imageExist"));
        assertEquals("LOST", seeded.get("type"));

        // Moves to the last row and runs the main looper so the list settles. It then fires the
        // idle scroll event that the screen answers by fetching the next page.
        laf.listView.setSelection(laf.listView.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        laf.onScrollStateChanged(laf.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Done once every post in the reported total has been loaded.
        assertTrue(waitFor(() -> laf.items.size() == laf.totalNum));
    }

    @Test
    public void searchesPostsByKeyword() throws Exception {
        LafAty laf = openList();
        laf.findViewById(R.id.laf_title_search_layout).performClick();
        // The search button opens the shared search dialog, which in turn starts the result screen
        // with the typed keyword.
        Intent dialogIntent = shadowOf(laf).getNextStartedActivity();
        SearchDialogAty dialog = Robolectric.buildActivity(SearchDialogAty.class, dialogIntent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_common_search_keyword)).setText("水杯");
        dialog.findViewById(R.id.btn_common_search).performClick();
        Intent resultIntent = shadowOf(dialog).getNextStartedActivity();

        ActivityController<LafSearchResultAty> controller = Robolectric.buildActivity(LafSearchResultAty.class, resultIntent).setup();
        LafSearchResultAty result = controller.get();
        assertTrue(waitFor(() -> !result.loadingDialog.isShowing()));
        // Only one seeded post matches this keyword.
        assertEquals(1, result.items.size());
        assertEquals("食堂拾到蓝色水杯", ((Map) result.items.get(0)).get("title"));

        controller.pause().resume(); // back from a post: the results reload, not repeat
        assertTrue(waitFor(() -> !result.loadingDialog.isShowing()));
        assertEquals(1, result.items.size());
    }

    @Test
    public void readsAPostWithItsRepliesAndThumbnail() throws Exception {
        LafContentAty content = openPost("图书馆丢失黑色雨伞");
        // Row 0 is the opening post. Its thumbnail is downloaded to a local file whose path is
        // kept under image1path.
        assertEquals("楼主", cell(content, 0, "floor"));
        assertEquals("昵称: 小明", cell(content, 0, "nickName"));
        assertTrue(new File((String) cell(content, 0, "image1path")).isFile());
        // Replies follow, numbered from floor 2 upward.
        assertEquals("2楼", cell(content, 1, "floor"));
        assertEquals("好像在一楼服务台看到过", cell(content, 1, "content"));
    }

    @Test
    public void showsTheFullSizeImageOfAThumbnail() throws Exception {
        LafContentAty content = openPost("食堂拾到蓝色水杯");
        ListView list = content.contentList;
        // Tapping the second image slot of the opening post starts the full-size viewer with the
        // image's web address rather than a local path.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_laf_content_iamge2).performClick();
        Intent started = shadowOf(content).getNextStartedActivity();
        String url = started.getStringExtra("imagePath");
        assertTrue(url, url.startsWith("http://campus-info.example/uploads/") && url.endsWith("n2.jpg"));

        LafImageDetailAty detail = Robolectric.buildActivity(LafImageDetailAty.class, started).setup().get();
        assertTrue(waitFor(() -> detail.imageView.getDrawable() != null));
        // The viewer downloads that address, and the image it shows is 120 pixels wide.
        assertEquals(120, ((BitmapDrawable) detail.imageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void repliesToAPostAndReloadsTheThread() throws Exception {
        logIn("eve@scnu.edu.cn", "小艾");
        // Campus-card posts are titled college|student number|name, the same form that publishing
        // produces in the test below.
        LafContentAty content = openPost("计算机学院|2012001|李华");
        content.replyInput.setText("我认识他，已转告");
        // The wait covers both the success toast and the reloaded thread's new row count of 2. The
        // reply is then floor 2, under the replying user's nickname.
        content.replyButton.performClick();
        assertTrue(waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())
                && content.contentList.getAdapter().getCount() == 2));
        assertEquals("2楼", cell(content, 1, "floor"));
        assertEquals("我认识他，已转告", cell(content, 1, "content"));
        assertEquals("昵称: 小艾", cell(content, 1, "nickName"));
    }

    @Test
    public void publishesACampusCardPostWithACameraPhoto() throws Exception {
        logIn("frank@scnu.edu.cn", "阿福");
        LafAty laf = openList();
        laf.findViewById(R.id.laf_title_new_topic_layout).performClick();
        Intent publishIntent = shadowOf(laf).getNextStartedActivity();
        ActivityController<LafPublishAty> controller = Robolectric.buildActivity(LafPublishAty.class, publishIntent).setup();
        LafPublishAty publish = controller.get();
        assertTrue(waitFor(() -> publish.collegeSpinner.getAdapter() != null));
        // Fills in the form with the college at index 2, the found type, a student number, a name
        // and a phone number.
        publish.collegeSpinner.setSelection(2);
        publish.typeGroup.check(R.id.rb_laf_add_topic_found);
        publish.stuNoEdit.setText("2012099");
        publish.stuNameEdit.setText("王五");
        publish.contactPhoneEdit.setText("13900000000");

        // Storage is reported as mounted before the image tap. Choosing the picker's first item
        // then starts the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        publish.image1View.performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(pick).clickOnItem(0);
        Intent camera = shadowOf(publish).getNextStartedActivity();
        // Writes what the camera would have saved, a solid 64 by 48 PNG at the screen's tmpUri,
        // after creating its parent folders.
        File photo = new File(publish.tmpUri);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Png.solid(64, 48, 0x1E88E5));
        }
        // Delivers the camera result between pause and resume, the order a returning activity goes
        // through.
        controller.pause();
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        controller.resume();
        // A second tap on the filled slot now opens the preview with the same path.
        publish.image1View.performClick();
        assertEquals(publish.tmpUri, shadowOf(publish).getNextStartedActivity().getStringExtra("imagePath"));

        publish.commitButton.performClick();
        assertTrue(waitFor(publish::isFinishing));
        // The screen finishes with result code 401. The test forwards that code to the list and
        // calls onResume by hand so the list reloads.
        assertEquals(401, shadowOf(publish).getResultCode());
        shadowOf(laf).receiveResult(publishIntent, 401, null);
        laf.onResume();
        assertTrue(waitFor(() -> laf.items.size() > 0));
        Map top = (Map) laf.items.get(0);
        // The new post comes first, titled college|number|name from the form, with type FOUND, the
        // publisher's nickname and the image flag set.
        assertEquals("计算机学院|2012099|王五", top.get("title"));
        assertEquals("FOUND", top.get("type"));
        assertEquals("昵称: 阿福", top.get("nickName"));
        assertEquals("1", top.get("imageExist"));
    }

    @Test
    public void deletesMyCheckedPost() throws Exception {
        logIn("dave@scnu.edu.cn", "老王");
        LafAty laf = openList();
        // The title's right layout shows the manage options, and the lost button opens the
        // management list.
        laf.findViewById(R.id.laf_titleright_layout).performClick();
        laf.lostButton.performClick();
        Intent manageIntent = shadowOf(laf).getNextStartedActivity();
        LafManageListAty manage = Robolectric.buildActivity(LafManageListAty.class, manageIntent).setup().get();
        assertTrue(waitFor(() -> manage.adapter != null));
        int before = manage.items.size();
        // Remembers the first post's title, which must belong to a lost post, so the test can
        // check afterwards that it is gone.
        String doomed = (String) ((Map) manage.items.get(0)).get("laf_title");
        assertTrue(doomed.startsWith("丢失"));

        View row = manage.adapter.getView(0, null, manage.listView);
        // Tapping the row checks it. The title's right button asks for confirmation, and the
        // dialog's positive button sends the delete.
        manage.listView.performItemClick(row, 0, 0);
        manage.findViewById(R.id.laf_title_right_button_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && manage.items.size() == before - 1));
        for (Object item : manage.items) {
            assertFalse(doomed.equals(((Map) item).get("laf_title")));
        }
        manage.findViewById(R.id.laf_title_left_button_layout).performClick();
        // Leaving through the left title button returns result code 302 to the caller.
        assertEquals(302, shadowOf(manage).getResultCode());
    }
}
