/*
 * Drives the account and management screens under Robolectric, with StubServer answering their
 * requests, and checks both what each screen shows or toasts and what ends up in ManagementRoutes
 * and MainRoutes. Most tests seed the session with logIn instead of going through the login
 * screen. logIn copies one entry of ManagementRoutes.users into an ActivityRecord and marks
 * MyApplication as logged in. Asynchronous results are polled with waitFor. Screens in a chain are
 * built from the intent the previous screen started, because Robolectric records started
 * activities and does not launch them.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.toastIs;
import static cn.renvarel.infoplatform.scnu.TestSupport.type;
import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.baidu.BaiduCustomActivity;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.MainRoutes;
import stubs.server.ManagementRoutes;
import stubs.server.Png;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagementJobsTest {

    /**
     * Runs once before the first test of the class; every test below assumes StubServer is already
     * answering the screens' requests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The record a login of this account gives. */
    private static ActivityRecord logIn(String account) throws Exception {
        // Reads the user's JSON fields; getString throws JSONException when a field is missing,
        // which fails the calling test.
        JSONObject user = ManagementRoutes.users.get(account);
        ActivityRecord record = new ActivityRecord();
        record.account = account;
        record.password = user.getString("userPsw");
        record.nickname = user.getString("user_nickname");
        record.avatarUrl = user.getString("user_avatar");
        record.academy = user.getString("academy");
        record.major = user.getString("major");
        // The record and the loggedIn flag both go on the shared MyApplication instance, so
        // screens built afterwards see a session although the login screen never ran.
        MyApplication.getInstance().setUserInfo(record);
        MyApplication.getInstance().loggedIn = true;
        return record;
    }

    private static boolean has(String[] names, String name) {
        // Returns false while names is still null, so waitFor can poll this before the screen has
        // filled the array.
        return names != null && Arrays.asList(names).contains(name);
    }

    private static void pickItem(String item, String[] items) {
        // Clicks the row by its position in items, so the test does not depend on the list's
        // order; indexOf gives -1 when item is absent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(items).indexOf(item));
    }

    @Test
    public void mailsAForgottenPassword() throws Exception {
        UserFindPwdAty screen = Robolectric.buildActivity(UserFindPwdAty.class).setup().get();
        type(screen, R.id.et_findpwd_email, "nobody@scnu.edu.cn");
        screen.findViewById(R.id.btn_findpwd_commit).performClick();
        // An unknown address is turned away with a toast before any mail is sent.
        assertTrue(toastIs("该账号不存在,请重新输入"));

        // The same screen is reused for a known address; success toasts, finishes the screen and
        // records the address in ManagementRoutes.mailed.
        type(screen, R.id.et_findpwd_email, "student@scnu.edu.cn");
        screen.findViewById(R.id.btn_findpwd_commit).performClick();
        assertTrue(toastIs("发送邮件成功"));
        assertTrue(screen.isFinishing());
        assertTrue(ManagementRoutes.mailed.contains("student@scnu.edu.cn"));
    }

    @Test
    public void showsTheAvatarAndUploadsOneFromTheGallery() throws Exception {
        logIn("student@scnu.edu.cn");
        UserManagementAty screen = Robolectric.buildActivity(UserManagementAty.class).setup().get();
        // The avatar is drawn asynchronously, so the first pixel of its bitmap is polled against
        // an opaque ARGB value.
        assertTrue(waitFor(() -> ((BitmapDrawable) screen.avatarView.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF1E88E5));
        assertEquals("student@scnu.edu.cn", ((TextView) screen.findViewById(R.id.tv_usermanage_account)).getText().toString());

        screen.avatarView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the gallery
        // Robolectric only records the picker intent, so the test answers it itself below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 40x40 PNG is written into the cache dir so that the file: Uri handed back points
        // at readable bytes.
        File picked = new File(screen.getCacheDir(), "picked.png");
        byte[] image = Png.solid(40, 40, 0x43A047);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        // Returning RESULT_OK with the file Uri drives the screen's upload path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(toastIs("更改头像成功"));
        String url = ManagementRoutes.users.get("student@scnu.edu.cn").getString("user_avatar");
        // The upload is looked up by the last path segment of the new avatar URL; for a URL ending
        // in /img/a.png the key is a.png, and the bytes stored under it must equal the file
        // written above.
        assertArrayEquals(image, MainRoutes.uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        // The new local avatarPath has to match in the in-memory session and in the record
        // UserInfoStore has saved.
        assertEquals(screen.avatarPath, MyApplication.getInstance().getUserInfo().avatarPath);
        assertEquals(screen.avatarPath, new UserInfoStore(screen).loadUserInfo().avatarPath); // kept for the next start
    }

    @Test
    public void editsTheProfileWithTheSchoolsLists() throws Exception {
        logIn("teacher@scnu.edu.cn");
        UserModifyInfoAty screen = Robolectric.buildActivity(UserModifyInfoAty.class).setup().get();
        // Both name arrays fill asynchronously after setup, so they are polled before any dialog
        // is opened.
        assertTrue(waitFor(() -> has(screen.instituteNames, "计算机学院") && has(screen.majorNames, "秘书学")));

        screen.instituteView.performClick();
        // Picking an institute clears the major field and reloads majorNames for that institute,
        // which is why the test waits for a major of the new one before opening the major dialog.
        pickItem("计算机学院", screen.instituteNames);
        assertEquals("", screen.majorView.getText().toString());
        assertTrue(waitFor(() -> has(screen.majorNames, "软件工程")));
        screen.majorView.performClick();
        pickItem("软件工程", screen.majorNames);
        type(screen, R.id.et_modifyinfo_nickname, "陈教授");
        type(screen, R.id.et_modifyinfo_qq, "20002");
        screen.findViewById(R.id.btn_modifyinfo_save).performClick();

        // After saving, the server record and the session's ActivityRecord must both carry the new
        // values.
        assertTrue(toastIs("修改信息成功"));
        JSONObject user = ManagementRoutes.users.get("teacher@scnu.edu.cn");
        assertEquals("陈教授", user.getString("user_nickname"));
        assertEquals("计算机学院", user.getString("academy"));
        assertEquals("软件工程", user.getString("major"));
        assertEquals("20002", user.getString("qq"));
        assertEquals("软件工程", MyApplication.getInstance().getUserInfo().major);
    }

    @Test
    public void changesThePasswordAndHandsResult501On() throws Exception {
        logIn("alumni@scnu.edu.cn");
        UserManagementAty manage = Robolectric.buildActivity(UserManagementAty.class).setup().get();
        manage.findViewById(R.id.btn_usermanage_modify_pwd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(manage).getNextStartedActivityForResult();
        // The password screen is built from the intent started for a result, so its result can
        // later be routed back through started.intent.
        UserModifyPwdAty screen = Robolectric.buildActivity(UserModifyPwdAty.class, started.intent).setup().get();

        type(screen, R.id.et_modifypwd_old, "wrong");
        type(screen, R.id.et_modifypwd_new, "newpass");
        type(screen, R.id.et_modifypwd_confirm, "newpass");
        screen.findViewById(R.id.btn_modifypwd_commit).performClick();
        // A wrong old password is refused with a toast.
        assertTrue(toastIs("旧密码错误"));

        // Only the old-password field is retyped; the new and confirm fields still hold the values
        // typed above.
        type(screen, R.id.et_modifypwd_old, "abc123");
        screen.findViewById(R.id.btn_modifypwd_commit).performClick();
        // Success finishes the screen asynchronously with result code 501 and replaces the stored
        // password on the server.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(501, shadowOf(screen).getResultCode());
        assertEquals("newpass", ManagementRoutes.users.get("alumni@scnu.edu.cn").getString("userPsw"));

        // Handing 501 back to the management screen makes it finish with 501 as well, passing the
        // code on to whatever opened it.
        shadowOf(manage).receiveResult(started.intent, 501, null);
        assertTrue(manage.isFinishing());
        assertEquals(501, shadowOf(manage).getResultCode());
    }

    @Test
    public void listsTheNoticesAndOpensOne() throws Exception {
        NoticeManageAty notices = Robolectric.buildActivity(NoticeManageAty.class).setup().get();
        // The adapter field is polled as the sign that the notice list has loaded.
        assertTrue(waitFor(() -> notices.adapter != null));
        assertEquals(2, notices.totalNum);
        // Rows are maps keyed by the server's field names, and the first row must be the newest
        // notice.
        Map<String, String> newest = notices.noticeList.get(0);
        assertEquals("期末考试安排发布", newest.get("notice_title"));
        assertEquals("2026-12-01 10:30:00", newest.get("publish_time"));

        ListView list = notices.noticeListView;
        // A real row view from the adapter is passed, so the list's item-click listener runs as it
        // would for a tap at position 0.
        list.performItemClick(notices.adapter.getView(0, null, list), 0, 0);
        Intent started = shadowOf(notices).getNextStartedActivity();
        NoticeDetailAty detail = Robolectric.buildActivity(NoticeDetailAty.class, started).setup().get();
        // The detail screen loads the notice's page URL into its WebView, as Robolectric's shadow
        // records.
        assertEquals("http://campus.example/notice/2.html", shadowOf(detail.contentWebView).getLastLoadedUrl());
    }

    @Test
    public void listsAndSendsSuggestionsAndKeepsTheDraft() throws Exception {
        logIn("student@scnu.edu.cn");
        ActivityController<SuggestionAty> controller = Robolectric.buildActivity(SuggestionAty.class).setup();
        SuggestionAty screen = controller.get();
        // The two existing suggestions load asynchronously before anything is sent.
        assertTrue(waitFor(() -> screen.suggestionListView.getCount() == 2));

        screen.inputEdit.setText("希望食堂延长营业时间");
        screen.findViewById(R.id.suggestion_send_btn).performClick();
        assertTrue(toastIs("谢谢您的建议,我们会加倍努力"));
        // The sent text is appended as the third row (position 2), and the input box is cleared.
        assertTrue(waitFor(() -> screen.suggestionListView.getCount() == 3));
        assertEquals("希望食堂延长营业时间", ((Map) screen.suggestionListView.getItemAtPosition(2)).get("content"));
        assertEquals("", screen.inputEdit.getText().toString());

        // Text left in the box when the screen is destroyed must reappear in a new instance, so
        // the draft is kept outside the activity.
        screen.inputEdit.setText("草稿");
        controller.pause().stop().destroy();
        SuggestionAty again = Robolectric.buildActivity(SuggestionAty.class).setup().get();
        assertEquals("草稿", again.inputEdit.getText().toString());
    }

    @Test
    public void showsJoinUsAndAbout() throws Exception {
        JoinUsAty joinUs = Robolectric.buildActivity(JoinUsAty.class).setup().get();
        // The recruitment page is loaded into the WebView during setup.
        assertEquals("http://campus.example/download/recruitment.html", shadowOf(joinUs.webView).getLastLoadedUrl());

        AboutAty about = Robolectric.buildActivity(AboutAty.class).setup().get();
        // The version text and back button work without any network.
        assertEquals("Android版本: V1.0", about.versionText.getText().toString());
        about.backButton.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void sharesThroughTheShareSdks() throws Exception {
        JoinUsAty joinUs = Robolectric.buildActivity(JoinUsAty.class).setup().get();
        // Each click opens a fresh share dialog. Neither client is installed under Robolectric, so
        // each pick reports its own error toast.
        joinUs.shareButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // QQ friend
        assertTrue(toastIs("错误QQ client not available"));

        joinUs.shareButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // WeChat friend
        assertTrue(toastIs("亲,请先安装微信客户端"));
    }

    @Test
    public void showsADeliveredPushNotification() {
        Intent intent = new Intent().putExtra("notification_title", "停水通知").putExtra("notification_content", "西区明日停水");
        // The push screen reads notification_title and notification_content from its launch
        // intent; no server is involved.
        BaiduCustomActivity screen = Robolectric.buildActivity(BaiduCustomActivity.class, intent).setup().get();
        assertEquals("停水通知", ((TextView) screen.findViewById(R.id.baidu_notify_title)).getText().toString());
        assertEquals("西区明日停水", ((TextView) screen.findViewById(R.id.baidu_notify_content)).getText().toString());
    }
}
