/*
 * Checks the background jobs that the launcher and Home start: push binding and tag sync for the
 * logged-in account, the update check, and the notice flag together with push start. The server is
 * started once for the class. The assertions read the server's ManagementRoutes users and the
 * fields that PushManager exposes.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.baidu.android.pushservice.PushManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ManagementRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void theStartRegistersTheDeviceThePushServiceBoundAndSyncsItsTags() throws Exception {
        // Removes any push binding left by an earlier test, so has("push") can only become true
        // through this start.
        ManagementRoutes.users.get("student@scnu.edu.cn").remove("push");
        StartTest.logInToHome();
        assertTrue(waitFor(() -> ManagementRoutes.users.get("student@scnu.edu.cn").has("push")));
        JSONObject push = ManagementRoutes.users.get("student@scnu.edu.cn").getJSONObject("push");
        // The server must hold the same user and channel ids that PushManager reports. The class
        // tag is stored on the server, and the other tags are set on the device.
        assertEquals(PushManager.userId, push.getString("push_user_id"));
        assertEquals(PushManager.channelId, push.getString("push_channel_id"));
        assertEquals("2班", push.getString("tag_userclass"));
        assertTrue(PushManager.tags.contains("scnu2024"));
        assertTrue(PushManager.tags.contains("scnu_计算机学院"));
    }

    @Test
    public void homeChecksForAnUpdate() throws Exception {
        HomeAty home = Robolectric.buildActivity(HomeAty.class).setup().get();
        // The update check answers with a dialog whose title names the newer version.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("发现新版本 V2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theLauncherRaisesTheNewNoticeFlagAndStartsPush() throws Exception {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("general_manage_shpf", 0);
        // update_time is written before the launcher starts. notice_update is stored as text, so
        // it is compared with the string true.
        prefs.edit().putString("update_time", "2026-11-01 00:00:00").commit();
        Robolectric.buildActivity(WelcomeAty.class).setup();
        assertTrue(waitFor(() -> "true".equals(prefs.getString("notice_update", ""))));
        // Starting push must set the API key the app is configured with.
        assertEquals("stand-in-push-api-key", PushManager.apiKey);
    }
}
