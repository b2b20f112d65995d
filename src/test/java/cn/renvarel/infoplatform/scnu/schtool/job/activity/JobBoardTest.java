/*
 * Robolectric tests for the job board: a TabHost activity whose four tabs each launch their own
 * activity, plus the talk and recruitment lists that page, filter and search against the stub
 * server. Each tab's content is an intent, so the tests read the tab specs through Robolectric
 * shadows and build the tab activity from that intent. List results arrive asynchronously and are
 * polled through each activity's items list. Tapping an entry starts JobContent, whose WebView is
 * given HTML through loadDataWithBaseURL.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JobBoardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static String companies(List<?> items) {
        // Joins every item's "company" value with a trailing ';', so two items give "A;B;" and one
        // string comparison checks both content and order.
        StringBuilder s = new StringBuilder();
        for (Object item : items) {
            s.append(((Map<?, ?>) item).get("company")).append(';');
        }
        return s.toString();
    }

    private static ShadowTabSpec spec(JobHome home, String tag) {
        // getSpecByTag returns the framework TabSpec; Shadow.extract gets its shadow, which
        // exposes the indicator view and the content intent.
        return Shadow.extract(shadowOf(home.getTabHost()).getSpecByTag(tag));
    }

    private static String pageText(android.app.Activity page) {
        // Takes the first child of the content frame as a TextView, the single message these two
        // tabs show when they have no entries.
        return ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void hubHasFourLabelledTabsAndItsBackButtonCloses() {
        JobHome home = Robolectric.buildActivity(JobHome.class).setup().get();
        String[] labels = {"宣讲", "招聘", "兼职", "收藏"};
        Class<?>[] screens = {JobTab1Careertalk.class, JobTab2Recruit.class, JobTab3Parttime.class, JobTab4Favorite.class};
        for (int i = 0; i < 4; i++) {
            ShadowTabSpec spec = spec(home, "tab" + (i + 1));
            assertEquals(labels[i], ((TextView) spec.getIndicatorAsView().findViewById(R.id.home_label_text)).getText().toString());
            assertEquals(screens[i].getName(), spec.getContentAsIntent().getComponent().getClassName());
        }
        // The back button is looked up through the window, and clicking it must finish the hub.
        home.getWindow().findViewById(R.id.job_title_left_button_layout).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void partTimeAndFavouriteTabsShowTheirPages() {
        JobHome home = Robolectric.buildActivity(JobHome.class).setup().get();
        assertEquals("暂无兼职信息", pageText(Robolectric.buildActivity(JobTab3Parttime.class,
                spec(home, "tab3").getContentAsIntent()).setup().get()));
        assertEquals("暂无收藏", pageText(Robolectric.buildActivity(JobTab4Favorite.class,
                spec(home, "tab4").getContentAsIntent()).setup().get()));
    }

    @Test
    public void careerTalksPageFilterBySchoolAndSearch() throws Exception {
        JobTab1Careertalk talks = Robolectric.buildActivity(JobTab1Careertalk.class).setup().get();
        // 之后 (coming talks, today first), all schools: 6 talks, 5 a page
        assertTrue(waitFor(() -> talks.items.size() == 5));
        // totalNum is the overall count of 6, while items holds only the first page of 5.
        assertEquals(6, talks.totalNum);
        assertTrue(companies(talks.items).startsWith("南方电网广州供电局;广州地铁集团;腾讯科技;"));
        // rest on the last row: the next page loads
        talks.listView.setSelection(talks.items.size() - 1);
        // idle() lays out the new selection before the scroll listener hears SCROLL_STATE_IDLE,
        // which then loads page 2 and brings the list to 6.
        shadowOf(talks.getMainLooper()).idle();
        shadowOf(talks.listView).getOnScrollListener().onScrollStateChanged(talks.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> talks.items.size() == 6));
        assertTrue(companies(talks.items).endsWith("广州日报报业集团;"));

        talks.searchTypeButton.performClick();
        // Item 4 of the school dialog narrows the list to two talks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 华师
        assertTrue(waitFor(() -> "南方电网广州供电局;华为技术有限公司;".equals(companies(talks.items))));

        ((EditText) talks.findViewById(R.id.usedbook_search_editText)).setText("华为");
        // The keyword search keeps the school filter, so only one of those two talks remains.
        talks.findViewById(R.id.usedbook_search_layout).performClick();
        assertTrue(waitFor(() -> "华为技术有限公司;".equals(companies(talks.items))));
    }

    @Test
    public void recruitmentFiltersByTimeAndSearches() throws Exception {
        JobTab2Recruit recruit = Robolectric.buildActivity(JobTab2Recruit.class).setup().get();
        assertTrue(waitFor(() -> recruit.items.size() == 5));
        assertEquals(6, recruit.totalNum);
        recruit.timeButton.performClick();
        // Time item 1 narrows the list to two offers and becomes the button's label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 1月前
        assertTrue(waitFor(() -> "广州市第一中学;珠海格力电器;".equals(companies(recruit.items))));
        assertEquals("1月前", recruit.timeButton.getText().toString());

        recruit.searchEditText.setText("教师");
        recruit.findViewById(R.id.recruit_search_layout).performClick();
        assertTrue(waitFor(() -> "广州市第一中学;".equals(companies(recruit.items))));
    }

    @Test
    public void tappedTalkOrOfferOpensItsPageAndCountsTheView() throws Exception {
        JobTab1Careertalk talks = Robolectric.buildActivity(JobTab1Careertalk.class).setup().get();
        assertTrue(waitFor(() -> talks.items.size() > 0));
        // browsenum is a string. Opening the talk should count one more view, so the page must
        // read views + 1.
        int views = Integer.parseInt((String) ((Map<?, ?>) talks.items.get(0)).get("browsenum"));
        talks.listView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(talks).getNextStartedActivity();
        // contenttype is "1" for a talk and "2" for an offer, telling JobContent which kind of
        // entry the intent refers to.
        assertEquals("1", intent.getStringExtra("contenttype"));

        JobContent content = Robolectric.buildActivity(JobContent.class, intent).setup().get();
        // JobContent fills its WebView once its data arrives, so this polls until
        // loadDataWithBaseURL has been called.
        assertTrue(waitFor(() -> shadowOf(content.webView).getLastLoadDataWithBaseURL() != null));
        String html = shadowOf(content.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("南方电网广州供电局") && html.contains("浏览 " + (views + 1) + " 次"));

        JobTab2Recruit recruit = Robolectric.buildActivity(JobTab2Recruit.class).setup().get();
        assertTrue(waitFor(() -> recruit.items.size() > 0));
        recruit.listView.performItemClick(null, 0, 0);
        intent = shadowOf(recruit).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("contenttype"));
        JobContent offer = Robolectric.buildActivity(JobContent.class, intent).setup().get();
        assertTrue(waitFor(() -> shadowOf(offer.webView).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(offer.webView).getLastLoadDataWithBaseURL().data.contains("中学教师 数学"));
    }
}
