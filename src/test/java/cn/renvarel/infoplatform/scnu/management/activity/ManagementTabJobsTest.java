/*
 * Tests login, registration and the management tab. ManagementFragment is hosted in a small
 * FragmentActivity, so the tab can be driven without Home. Here logIn goes through UserLoginAty
 * itself, so the saved UserInfoStore record and the MyApplication session come from a real login
 * before the tab is built. Tab actions are checked through the activities they start, the shared
 * preferences they change and the records in ManagementRoutes.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.toastIs;
import static cn.renvarel.infoplatform.scnu.TestSupport.type;
import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.HomeAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.io.File;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ManagementRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagementTabJobsTest {

    /** Holds the management tab the way Home does. */
    public static class TabHost extends FragmentActivity {
        /**
         * Created with the activity and added in onCreate, so tests can read host.tab right after
         * setup().
         */
        final ManagementFragment tab = new ManagementFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame gets the id flyt_home because the transaction below adds the tab into the
            // container with that id.
            frame.setId(R.id.flyt_home);
            setContentView(frame);
            // The transaction is committed asynchronously and runs when the activity starts, which
            // setup() includes, so the tab's views exist when the test reads them.
            getSupportFragmentManager().beginTransaction().add(R.id.flyt_home, tab).commit();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Logs the account in from the login screen; the login opens Home. */
    private static void logIn(String account, String password) throws Exception {
        UserLoginAty login = Robolectric.buildActivity(UserLoginAty.class).setup().get();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        // Success is judged by the login screen finishing.
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void logsInAndLogsInAgainByItself() throws Exception {
        UserLoginAty login = Robolectric.buildActivity(UserLoginAty.class).setup().get();
        type(login, R.id.et_login_account, "student@scnu.edu.cn");
        type(login, R.id.et_login_pwd, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused with a toast, and the screen stays usable for the retry
        // below.
        assertTrue(toastIs("密码错误"));

        type(login, R.id.et_login_pwd, "123456");
        // Ticking auto-login also ticks save-password, as the next assertion requires.
        login.autoLoginBox.setChecked(true);
        assertTrue(login.savePwdBox.isChecked());
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(login::isFinishing));
        assertEquals(HomeAty.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The saved record carries the profile from the server, with autoLogin stored as the
        // string true.
        ActivityRecord stored = new UserInfoStore(login).loadUserInfo();
        assertEquals("小华", stored.nickname);
        assertEquals("软件工程", stored.major);
        assertEquals("true", stored.autoLogin);

        // With the saved auto-login record back in the session, a new login screen finishes during
        // setup and goes straight to Home.
        MyApplication.getInstance().setUserInfo(stored);
        UserLoginAty again = Robolectric.buildActivity(UserLoginAty.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeAty.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registersAndLandsOnHome() throws Exception {
        UserLoginAty login = Robolectric.buildActivity(UserLoginAty.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // The register screen is built from the intent the register button started.
        UserRegisterAty register = Robolectric.buildActivity(UserRegisterAty.class, started).setup().get();
        type(register, R.id.et_register_account, "student@scnu.edu.cn");
        type(register, R.id.et_register_pwd, "secret");
        type(register, R.id.et_register_nickname, "新同学");
        register.findViewById(R.id.btn_register_commit).performClick();
        // An account that already exists is refused.
        assertTrue(toastIs("该用户已存在"));

        // Only the account is retyped; the password and nickname are kept from the first try.
        type(register, R.id.et_register_account, "freshman@scnu.edu.cn");
        register.findViewById(R.id.btn_register_commit).performClick();
        // Registering also logs in: the server gets the nickname, the session is marked logged in
        // and the account is saved locally.
        assertTrue(waitFor(register::isFinishing));
        assertEquals(HomeAty.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新同学", ManagementRoutes.users.get("freshman@scnu.edu.cn").getString("user_nickname"));
        assertTrue(MyApplication.getInstance().loggedIn);
        assertEquals("freshman@scnu.edu.cn", new UserInfoStore(register).loadUserInfo().account);
    }

    @Test
    public void theTabShowsTheProfileAvatarAndNoticeBadge() throws Exception {
        logIn("student@scnu.edu.cn", "123456");
        // The notice_update flag is set to true before the tab is built, so the tab shows the
        // notice badge.
        MyApplication.getInstance().getSharedPreferences("general_manage_shpf", 0).edit().putString("notice_update", "true").commit();
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ManagementFragment tab = host.tab;
        assertEquals("student@scnu.edu.cn", tab.accountView.getText().toString());
        assertEquals("小华", tab.nicknameView.getText().toString());
        assertEquals("好好学习", tab.signatureView.getText().toString());
        assertEquals(View.VISIBLE, tab.noticeBadgeView.getVisibility());
        // headImgUri is a local file path filled once the avatar has been fetched, so the poll
        // checks both for a non-empty value and for an existing file.
        assertTrue(waitFor(() -> tab.headImgUri.length() > 0 && new File(tab.headImgUri).isFile()));

        tab.headImageView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The path goes to the detail screen as the headImgUri extra, and that screen must decode
        // it into a drawable.
        assertEquals(tab.headImgUri, detail.getStringExtra("headImgUri"));
        UserHeadImgDetail big = Robolectric.buildActivity(UserHeadImgDetail.class, detail).setup().get();
        assertTrue(big.headImage.getDrawable() != null);

        // Opening the notices clears the badge flag by writing the string false.
        tab.noticeButton.performClick();
        assertEquals(NoticeManageAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", host.getSharedPreferences("general_manage_shpf", 0).getString("notice_update", ""));

        tab.userInfoLayout.performClick();
        assertEquals(UserManagementAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The tab's result handler is called directly; request 409 with result 501 must send the
        // user back to the login screen and finish the host.
        tab.onActivityResult(409, 501, null); // the password was changed there
        assertEquals(UserLoginAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /** A student the school site's stand-in holds; the captcha is the one it drew last. */
    static final String STUDENT_NO = "20120001", STUDENT_PSW = "scnu2012";

    /**
     * Read at call time, so it is only meaningful after the certification dialog has fetched its
     * captcha.
     */
    static String captchaAnswer() {
        return stubs.server.TeachRoutes.lastCaptcha;
    }

    @Test
    public void certifiesWithTheSchoolAccount() throws Exception {
        logIn("student@scnu.edu.cn", "123456");
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ManagementFragment tab = host.tab;
        tab.certificationButton.performClick();
        // Opening certification fetches a captcha; the image becoming clickable is polled as the
        // sign that it has arrived.
        assertTrue(waitFor(() -> tab.checkCodeImage.isClickable()));
        tab.userNoEdit.setText(STUDENT_NO);
        tab.passwordEdit.setText(STUDENT_PSW);
        tab.checkCodeEdit.setText(captchaAnswer());
        // The dialog's positive button submits the school number, password and captcha typed
        // above.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toastIs("认证成功"));
        // Success marks certified as the string 1, both locally and on the server, and stores the
        // school number on the server.
        assertEquals("1", new UserInfoStore(host).loadUserInfo().certified);
        JSONObject user = ManagementRoutes.users.get("student@scnu.edu.cn");
        assertEquals("1", user.getString("iscertificated"));
        assertEquals(STUDENT_NO, user.getString("stu_no"));

        // A second attempt is refused with a toast because the user is already certified.
        tab.certificationButton.performClick();
        assertEquals("亲,您已经是认证用户了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        logIn("student@scnu.edu.cn", "123456");
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        // Logging out opens the login screen, finishes the host and leaves the account as an empty
        // string in both UserInfoStore and the session.
        host.tab.logoutButton.performClick();
        assertEquals(UserLoginAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals("", new UserInfoStore(host).loadUserInfo().account);
        assertEquals("", MyApplication.getInstance().getUserInfo().account);
    }

    @Test
    public void checksForAnUpdateAndDownloadsThePackage() throws Exception {
        // External storage is marked mounted before the check, so the download step has storage to
        // write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("student@scnu.edu.cn", "123456");
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.tab.checkUpdateButton.performClick();
        // The update dialog appears only after an asynchronous version check, so both its presence
        // and isShowing are polled.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V2.0", shadowOf(dialog).getTitle().toString());
        // The change log arrives as one string with a newline between entries.
        assertEquals("新增公告提醒\n修复头像上传失败的问题", ((TextView) dialog.findViewById(R.id.update_content_tv)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> {
            // peek leaves the intent queued, so polling does not consume it before it is read two
            // lines below.
            Intent install = shadowOf(host).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        }));
        // The install intent's data path names the downloaded file. At least 4096 bytes must have
        // been written, and the package must have been downloaded exactly once.
        File apk = new File(shadowOf(host).getNextStartedActivity().getData().getPath());
        assertEquals("scnu_v2.apk", apk.getName());
        assertTrue(apk.length() >= 4096);
        assertEquals(1, ManagementRoutes.downloads);
    }
}
