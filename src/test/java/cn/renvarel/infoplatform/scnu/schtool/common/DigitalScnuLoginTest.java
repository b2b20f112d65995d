/*
 * Checks DigitalScnuLogin, the school-site login that needs a captcha, and what a login leaves
 * behind. The success path runs through TeachManageTest.login. It then checks the name JwcScraper
 * parsed, the number saved encrypted in shared preferences, and a new login screen that fills in
 * the remembered password. The failure path keeps one screen open and checks that a wrong captcha
 * and a wrong password give different toasts and start no activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManageCET;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManageTest;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;
import stubs.server.StubServer;
import stubs.server.TeachRoutes;

@RunWith(RobolectricTestRunner.class)
public class DigitalScnuLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void logsInWithTheCaptchaOpensTheTargetAndRemembersThePassword() throws Exception {
        // The target class name passed in is the class the screen starts on success, with the
        // student number as the stu_no extra.
        Intent next = TeachManageTest.login(TeachManageCET.class.getName(), "scnu2012", true);
        assertEquals(TeachManageCET.class.getName(), next.getComponent().getClassName());
        assertEquals("20120001", next.getStringExtra("stu_no"));
        assertEquals("张三", JwcScraper.studentName); // read off the school site's main page
        Context context = RuntimeEnvironment.getApplication();
        // The student number is kept encrypted in a preference, so it is read back through
        // CipherHelper.decrypt.
        assertEquals("20120001", new CipherHelper().decrypt(context.getSharedPreferences("K3GCpf4TG4D", 0).getString("2RpmXU8ZdHF", "")));
        // A fresh screen must fill the password field from what the first login remembered.
        DigitalScnuLogin again = Robolectric.buildActivity(DigitalScnuLogin.class, new Intent()).setup().get();
        assertEquals("scnu2012", ((EditText) again.findViewById(R.id.teachmanage_login_editText_password)).getText().toString());
    }

    @Test
    public void aWrongPasswordOrCaptchaIsToldApartAndANewCaptchaIsFetched() throws Exception {
        DigitalScnuLogin login = Robolectric.buildActivity(DigitalScnuLogin.class, new Intent()).setup().get();
        // Waits for the first captcha image to arrive before typing.
        waitFor(() -> login.iv_checkcode.isClickable());
        ((EditText) login.findViewById(R.id.teachmanage_login_editText_username)).setText("20120001");
        ((EditText) login.findViewById(R.id.teachmanage_login_editText_password)).setText("scnu2012");
        // The captcha is captured now; prefixing 0 below builds an answer that cannot equal it.
        String first = TeachRoutes.lastCaptcha;
        ((EditText) login.findViewById(R.id.teachmanage_login_edittext_checkcode)).setText("0" + first);
        login.findViewById(R.id.teachmanage_login_button).performClick();
        assertTrue(waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong captcha makes the screen fetch a new one, so the test waits for a clickable
        // image and a changed lastCaptcha before using it.
        assertTrue(waitFor(() -> login.iv_checkcode.isClickable() && !first.equals(TeachRoutes.lastCaptcha)));
        ((EditText) login.findViewById(R.id.teachmanage_login_editText_password)).setText("wrong");
        ((EditText) login.findViewById(R.id.teachmanage_login_edittext_checkcode)).setText(TeachRoutes.lastCaptcha);
        // With the fresh captcha right and the password wrong, the toast must differ from the
        // captcha error.
        login.findViewById(R.id.teachmanage_login_button).performClick();
        assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Neither failure may have started any activity.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }
}
