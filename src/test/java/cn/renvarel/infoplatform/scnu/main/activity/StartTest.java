/*
 * Each helper drives one screen and hands the next started intent on. logInToHome goes from
 * launcher to login to Home and is also reused by HomeJobsTest. next waits for a start, because
 * some screens start their successor only after a delay or a server reply. shownTab finds the
 * single visible fragment in the home container. The tests then switch tabs and click tiles on the
 * returned Home, checking by class name which screen each one opens.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.activity.AssociationFragment;
import cn.renvarel.infoplatform.scnu.interaction.activity.InteractionFragment;
import cn.renvarel.infoplatform.scnu.management.activity.ManagementFragment;
import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;
import cn.renvarel.infoplatform.scnu.schtool.common.SchtoolFragment;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/**
 * The start, as a user goes: the launcher, log in with an account the stand-in server holds, Home and
 * its four tabs, and each school-tools tile. Run alone it is the README's start command; it prints each
 * screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the management tab shows the avatar file it downloaded
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be up before any test, since logInToHome needs it for the login key and
        // the login itself.
        StubServer.start();
    }

    static void screen(Object shown) {
        System.out.println("screen: " + shown.getClass().getSimpleName());
    }

    /**
     * Polls with peek, which leaves the start queued, and only then consumes it. The assertion
     * fails if nothing starts within the waitFor limit.
     */
    static Intent next(Activity from) throws InterruptedException {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    static HomeAty logInToHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must resolve to WelcomeAty.
        assertEquals(WelcomeAty.class.getName(), launch.getComponent().getClassName());
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class, launch).setup().get();
        screen(welcome);
        // the Application fetches this month's login key; the first start then goes on to log in
        assertTrue(waitFor(() -> MyApplication.getInstance().getLoginKey().length() == 34));
        // Advances the main looper's fake clock by 3.5 seconds so that anything the welcome screen
        // posted with a delay runs. Only after that can next find the login start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent toLogin = next(welcome);
        assertEquals(UserLoginAty.class.getName(), toLogin.getComponent().getClassName());

        UserLoginAty login = Robolectric.buildActivity(UserLoginAty.class, toLogin).setup().get();
        screen(login);
        ((EditText) login.findViewById(R.id.et_login_account)).setText("student@scnu.edu.cn");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        // Login must succeed against the server's account, open Home, and leave the account's
        // nickname in the application's user info.
        login.findViewById(R.id.btn_login).performClick();
        Intent toHome = next(login);
        assertEquals(HomeAty.class.getName(), toHome.getComponent().getClassName());
        assertEquals("小华", MyApplication.getInstance().getUserInfo().nickname);

        HomeAty home = Robolectric.buildActivity(HomeAty.class, toHome).setup().get();
        screen(home);
        return home;
    }

    /**
     * A fragment counts only if it sits in flyt_home, is added and is not hidden. Exactly one must
     * qualify, so a switch that hid nothing or showed two fragments fails here.
     */
    static Fragment shownTab(HomeAty home) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.getId() == R.id.flyt_home && f.isAdded() && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        screen(shown.get(0));
        return shown.get(0);
    }

    @Test
    public void launcherLogsInToHomeAndItsFourTabsSwitch() throws Exception {
        HomeAty home = logInToHome();
        // Interaction is the tab shown first after login.
        assertTrue(shownTab(home) instanceof InteractionFragment);
        int[] tabs = {R.id.rdobtn_schtool, R.id.rdobtn_league, R.id.rdobtn_managerment, R.id.rdobtn_interaction};
        Class<?>[] pages = {SchtoolFragment.class, AssociationFragment.class, ManagementFragment.class,
                InteractionFragment.class};
        // Interaction comes last, so the loop also proves switching back to the first tab. After
        // each check the looper is idled so the fragment transaction commits before the shown page
        // and the rgb(33, 196, 255) text colour are checked.
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = (RadioButton) home.findViewById(tabs[i]);
            tab.setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownTab(home).getClass());
            assertEquals(android.graphics.Color.rgb(33, 196, 255), tab.getCurrentTextColor());
        }
    }

    @Test
    public void eachSchoolToolsTileOpensItsPart() throws Exception {
        HomeAty home = logInToHome();
        JwcScraper.loggedIn = false; // not logged in to the school site: the teaching tile asks for it first
        ((RadioButton) home.findViewById(R.id.rdobtn_schtool)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] tiles = {R.id.llyt_schtool_main_teachmanage, R.id.llyt_schtool_main_library,
                R.id.llyt_schtool_main_news, R.id.llyt_schtool_main_newspaper, R.id.llyt_schtool_main_entrance,
                R.id.llyt_schtool_main_lostandfound, R.id.llyt_schtool_main_usedbook, R.id.llyt_schtool_main_job,
                R.id.llyt_schtool_main_fastfood, R.id.llyt_schtool_main_bus, R.id.llyt_schtool_main_express,
                R.id.llyt_schtool_main_schmap};
        String[] opened = {"DigitalScnuLogin", "LibraryHome", "NewsAty", "NewsPaperActivity",
                "NewStuEntranceActivity", "LafAty", "UsedBookAty", "JobHome", "Fastfood", "BusAty", "ExpressAty",
                "MapSchool"};
        // Each click starts its screen, and getNextStartedActivity consumes that start so the next
        // tile reads its own. Names are compared after the last dot. With loggedIn false, the
        // teaching tile opens DigitalScnuLogin.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            String name = shadowOf(home).getNextStartedActivity().getComponent().getClassName();
            System.out.println("screen: " + name.substring(name.lastIndexOf('.') + 1));
            assertEquals(opened[i], name.substring(name.lastIndexOf('.') + 1));
        }
        // with no timetable kept yet, the timetable tile offers the import
        home.findViewById(R.id.llyt_schtool_main_timetable).performClick();
        // The import offer is a dialog rather than a started activity, so the check is on the
        // latest dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
