/*
 * Tests the interaction tab, hosted in the small Home activity, and the older full-screen
 * InterActionActivity, against the stub server with 20120001 logged in before each test. They
 * cover the ad carousel and its detail page, the module grid's new-item badges, and the attention
 * reminder dot. They also cover how push broadcasts reach the tab, a module list and saved
 * preferences. Preferences in the "interaction" file are seeded before a screen is built and read
 * back afterwards, because reminder state is kept there.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.baidu.android.pushservice.PushConstants;

import java.time.Duration;

import cn.renvarel.infoplatform.scnu.R;

@RunWith(RobolectricTestRunner.class)
public class InteractionHomeTest {

    /** Home stands in for HomeAty: a plain support FragmentActivity with the tab in it. */
    public static class Home extends FragmentActivity {
        /**
         * Created along with the activity, so tests reach the fragment through this field instead
         * of the fragment manager.
         */
        InteractionFragment tab = new InteractionFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The frame needs an id so the transaction below can name it as the fragment's
            // container.
            frame.setId(0x7f0f0001);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), tab).commit();
        }
    }

    @Before
    public void logIn() throws Exception {
        Login.as("20120001", "小明");
    }

    /**
     * A GridView makes its child views only on layout, so the grid is measured and laid out at
     * 1000 by 1000 before each lookup. Cell positions follow the order life, team, know, major.
     */
    static View cell(GridView grid, int i) {
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        return grid.getChildAt(i);
    }

    @Test
    public void tabShowsTheAdsTheModuleBadgesAndTheAttentionDot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // remindNewChat turns the attention dot on, and the team module's last offline time is set
        // back 86400000 ms, one day. The test then expects the team count "1" to be saved and only
        // the team cell to show a badge.
        app.getSharedPreferences("interaction", 0).edit().putBoolean("remindNewChat", true)
                .putString("team_last_offline_time", String.valueOf(System.currentTimeMillis() - 86400_000L)).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        InteractionFragment tab = home.tab;
        // Two ads arrive, and one page indicator is made per ad.
        assertTrue(waitFor(() -> tab.adItems.size() == 2 && tab.adPager != null));
        assertEquals(2, tab.pageIndicators.length);
        TextView title = (TextView) tab.rootView.findViewById(R.id.tv_interaction_ad_title);
        assertEquals("社团招新开始啦", title.getText().toString());
        // the carousel turns by itself, and the title and dots follow
        assertTrue(waitFor(() -> tab.adPager.getCurrentItem() == 1));
        assertEquals("图书馆延长开放", title.getText().toString());

        GridView grid = (GridView) tab.rootView.findViewById(R.id.gv_interaction_modules);
        assertTrue(waitFor(() -> "1".equals(app.getSharedPreferences("interaction", 0).getString("team_new_num", ""))));
        TextView teamBadge = (TextView) cell(grid, 1).findViewById(R.id.tv_interaction_item_module_new_num);
        assertEquals(View.VISIBLE, teamBadge.getVisibility());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.tv_interaction_item_module_new_num).getVisibility());

        // Tapping the attention list starts AttentionListActivity. The dot goes, and remindNewChat
        // is stored as false, only after the main looper is advanced by a second.
        assertEquals(View.VISIBLE, tab.newMsgRemind.getVisibility());
        tab.rootView.findViewById(R.id.btn_interaction_attention_list).performClick();
        assertEquals(AttentionListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tab.newMsgRemind.getVisibility());
        assertTrue(!app.getSharedPreferences("interaction", 0).getBoolean("remindNewChat", true));
    }

    @Test
    public void anAdOpensItsPageWhichCanBeShared() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The pager is measured and laid out by hand so that child 0, the first ad's page, exists
        // to be clicked.
        assertTrue(waitFor(() -> home.tab.adPager != null && home.tab.adPager.getChildCount() > 0));
        home.tab.adPager.measure(480, 300);
        home.tab.adPager.layout(0, 0, 480, 300);
        home.tab.adPager.getChildAt(0).findViewById(R.id.iv_interaction_ad_page).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The ad's title travels as the "title" extra. The detail screen shows it and loads the
        // ad's page URL in its WebView.
        assertEquals("社团招新开始啦", opened.getStringExtra("title"));

        ShowADBoardDetailActivity detail = Robolectric.buildActivity(ShowADBoardDetailActivity.class, opened).setup().get();
        assertEquals("社团招新开始啦", ((TextView) detail.findViewById(R.id.tv_show_ad_board_title)).getText().toString());
        WebView page = (WebView) detail.findViewById(R.id.wv_show_ad_board_detail);
        assertEquals("http://campus.example/interaction/ad1.html", shadowOf(page).getLastLoadedUrl());
        detail.findViewById(R.id.btn_show_ad_board_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // Sharing opens a list dialog with five choices.
        assertEquals(5, shadowOf(share).getItems().length);
    }

    /**
     * Sends a push the way the push service delivers one: a broadcast carrying the JSON string. It
     * then idles the main looper so receivers have run before the caller asserts.
     */
    static void push(String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE)
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesLightTheDotsAndAreKeptForLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        InteractionFragment tab = home.tab;
        // A type 2 push names a module. It leaves the tab's dot off, yet a life list built after
        // it shows its own reminder, so the push must leave that state behind.
        push("{\"msg_type\":\"2\",\"moduleName\":\"life\"}");
        assertEquals(View.GONE, tab.newMsgRemind.getVisibility());
        Intent life = new Intent(app, ModuleLifeActivity.class).putExtra("title", "生活点滴").putExtra("pageId", 1);
        ModuleLifeActivity list = Robolectric.buildActivity(ModuleLifeActivity.class, life).setup().get();
        assertEquals(View.VISIBLE, list.newMsgRemindImage.getVisibility());
        // Type 3 lights the tab's dot directly. Type 1 is stored whole under remindNewAttention,
        // and that stored value lights the dot on a tab built later.
        push("{\"msg_type\":\"3\"}");
        assertEquals(View.VISIBLE, tab.newMsgRemind.getVisibility());
        push("{\"msg_type\":\"1\"}");
        assertEquals("{\"msg_type\":\"1\"}", app.getSharedPreferences("interaction", 0).getString("remindNewAttention", ""));
        // a tab made later shows the saved reminder
        Home later = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.VISIBLE, later.tab.newMsgRemind.getVisibility());
    }

    @Test
    public void olderFullScreenHomeLogsInFirstThenShowsTheCounts() throws Exception {
        // The older home has the same four-module grid and attention button. countsLoaded is
        // polled because the counts arrive after the screen is up.
        InterActionActivity old = Robolectric.buildActivity(InterActionActivity.class).setup().get();
        assertTrue(waitFor(() -> old.countsLoaded));
        assertEquals(4, ((GridView) old.findViewById(R.id.gv_interaction_modules)).getAdapter().getCount());
        old.findViewById(R.id.btn_interaction_attention_list).performClick();
        assertEquals(AttentionListActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }
}
