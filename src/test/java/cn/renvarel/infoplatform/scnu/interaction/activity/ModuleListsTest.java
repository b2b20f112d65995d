/*
 * Tests the four module topic lists against the stub server: opening each from the home grid,
 * paging and refreshing, the filter menu and search, deleting one's own topics, and read counts.
 * Helpers release topics straight to the server and read the stub's stored posts to get expected
 * values. They also unwrap the list adapter so indexes count topics rather than header rows. Tests
 * wait for idle() before the next action that starts a load. Each action that opens a screen is
 * followed by started() to take that intent.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.request.InteractionListThread;
import stubs.server.InteractionRoutes;

/**
 * Unchecked warnings are silenced for casting a Class<?> from the screens array to
 * Class<ModuleDetailActivity>.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ModuleListsTest {

    /**
     * The ListView wraps its topics with header views. The wrapped adapter's index 0 is the first
     * topic, one less than the ListView position.
     */
    static ListAdapter rows(ModuleDetailActivity list) {
        return ((HeaderViewListAdapter) list.listView.getAdapter()).getWrappedAdapter();
    }

    static <T extends ModuleDetailActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Robolectric hands out each started intent once, so this must be called once per started
     * screen, in order.
     */
    static Intent started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** A topic released straight to the server by another user. */
    static void release(String module, String userNo, String content) {
        // Field names and the URL are built from the module key. For example, "know" sends know_sn
        // and posts to interknow_c/releaseInter followed by cap("know"). The serial is
        // System.nanoTime so each release differs, and the title is 标题 followed by the content.
        new HttpClient().post(new String[] {"user_no", "user_nickname", module + "_sn", "title", "content"},
                new String[] {userNo, "某人", String.valueOf(System.nanoTime()), "标题" + content, content},
                "http://infohub.example/index.php/inter" + module + "_c/releaseInter" + InteractionRoutes.cap(module));
    }

    /** No list load is running: a screen drops a load asked for while its last one still runs. */
    static boolean idle() {
        // Every live thread in the process is checked, so a load started by any screen still
        // counts as busy.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof InteractionListThread && t.isAlive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the ids of a user's stored topics in the stub's stored order.
     */
    static List<String> mine(String module, String userNo) {
        List<String> ids = new ArrayList<>();
        for (InteractionRoutes.Post p : InteractionRoutes.posts.get(module)) {
            if (p.get("user_no").equals(userNo)) {
                ids.add(p.get("id"));
            }
        }
        return ids;
    }

    @Test
    public void eachGridCellOpensItsModulesTopics() throws Exception {
        Login.as("20120001", "小明");
        InteractionHomeTest.Home home = Robolectric.buildActivity(InteractionHomeTest.Home.class).setup().get();
        GridView grid = (GridView) home.tab.rootView.findViewById(R.id.gv_interaction_modules);
        String[] modules = {"life", "team", "know", "major"};
        Class<?>[] screens = {ModuleLifeActivity.class, ModuleTeamActivity.class, ModuleKnowledgeActivity.class, ModuleMajorActivity.class};
        for (int i = 0; i < 4; i++) {
            // Grid position i opens screens[i]. The list then shows min(10, stored count) topics;
            // for example, 13 stored topics give 10 rows, with the last stored topic at row 0.
            grid.performItemClick(InteractionHomeTest.cell(grid, i), i, i);
            Intent intent = started(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            ModuleDetailActivity list = open((Class<ModuleDetailActivity>) screens[i], intent);
            assertEquals(modules[i], list.getModuleType());
            int total = InteractionRoutes.posts.get(modules[i]).size();
            assertTrue(waitFor(() -> rows(list).getCount() == Math.min(10, total)));
            List<InteractionRoutes.Post> all = InteractionRoutes.posts.get(modules[i]);
            assertEquals(all.get(all.size() - 1).get("content"), ((CommentItem) rows(list).getItem(0)).getContent());
            assertEquals(View.VISIBLE, list.listView.getVisibility());
        }
    }

    @Test
    public void knowledgeTopicsPageUpAndRefreshDown() throws Exception {
        Login.as("20120001", "小明");
        // Eleven extra topics make sure the stored count goes past the first page of 10.
        for (int i = 0; i < 11; i++) {
            release("know", "20120002", "第" + i + "问");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleKnowledgeActivity.class).putExtra("title", "华师知道");
        ModuleKnowledgeActivity list = open(ModuleKnowledgeActivity.class, intent);
        int total = InteractionRoutes.posts.get("know").size();
        assertTrue(waitFor(() -> list.topics.size() == 10 && idle()));
        // totalCount is the server's full count, not the number of topics shown.
        assertEquals(total, list.totalCount);
        // Laying out a very tall list puts the last row on screen, so the idle scroll state brings
        // in the next page.
        list.listView.measure(480, 100000);
        list.listView.layout(0, 0, 480, 100000);
        list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> list.topics.size() == total && idle()));

        // After a new topic is released, refreshing reloads from the start: the list drops back to
        // 10 topics with the new one first.
        release("know", "20120002", "新的一问");
        list.onLoadMore(); // what pulling the list down calls
        assertTrue(waitFor(() -> list.topics.size() == 10 && "新的一问".equals(((CommentItem) list.topics.get(0)).getContent())));
    }

    @Test
    public void filterMenuAndSearchReloadTheList() throws Exception {
        Login.as("20120003", "小刚");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleMajorActivity.class).putExtra("title", "专业交流");
        ModuleMajorActivity list = open(ModuleMajorActivity.class, intent);
        assertTrue(waitFor(() -> list.topics.size() > 0 && idle()));
        list.findViewById(R.id.btn_module_detail_more).performClick();
        ListView menu = (ListView) list.popupWindow.getContentView().findViewById(R.id.lv_window_popup_menu);
        menu.performItemClick(menu, 1, 1); // 我关注的: 小刚 follows 小红
        // The followed filter must list exactly 20120002's major topics, counted from the stub.
        assertTrue(waitFor(() -> list.topics.size() == mine("major", "20120002").size() && idle()));
        list.findViewById(R.id.btn_module_detail_more).performClick();
        menu = (ListView) list.popupWindow.getContentView().findViewById(R.id.lv_window_popup_menu);
        menu.performItemClick(menu, 2, 2); // 我评论的: none
        TextView tips = (TextView) list.findViewById(R.id.tv_module_detail_loading_page_tips);
        // With no matches, the list empties and the loading tips view shows the empty-result text.
        assertTrue(waitFor(() -> list.topics.isEmpty() && tips.getVisibility() == View.VISIBLE && idle()));
        assertEquals("亲，还没有给别人评价过，赶紧互动一下吧", tips.getText().toString());

        // Search opens a dialog screen. Its button starts a new list screen, titled 搜索结果, that
        // holds only the topics matching the keyword.
        list.findViewById(R.id.btn_module_detail_search).performClick();
        Intent dialog = started(list);
        SearchDialogActivity search = Robolectric.buildActivity(SearchDialogActivity.class, dialog).setup().get();
        search.keywordInput.setText("唐诗");
        search.searchButton.performClick();
        ModuleMajorActivity found = open(ModuleMajorActivity.class, started(search));
        assertEquals("搜索结果", ((TextView) found.findViewById(R.id.tv_module_detail_title)).getText().toString());
        assertTrue(waitFor(() -> found.topics.size() == 1));
        assertEquals("重点是唐诗", ((CommentItem) found.topics.get(0)).getContent());
    }

    @Test
    public void myPostsCanBeDeletedAndMessagesListTheOnesWithNewReplies() throws Exception {
        Login.as("20120001", "小明");
        release("life", "20120001", "我的帖子有回复");
        release("life", "20120001", "我的帖子没有回复");
        // Two own topics are released last, so size - 2 picks the first of the two, which 20120002
        // then replies to.
        String answered = mine("life", "20120001").get(mine("life", "20120001").size() - 2);
        new HttpClient().post(new String[] {"il_id", "from_user_no", "user_nickname", "to_user_no", "content"},
                new String[] {answered, "20120002", "小红", "20120001", "顶"}, "http://campus.example/index.php/interlife_c/releaseInterLifeCommtent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleLifeActivity.class).putExtra("title", "生活点滴");
        ModuleLifeActivity list = open(ModuleLifeActivity.class, intent);

        // The messages button opens the user's topics that have new replies, so only the replied
        // topic is expected.
        list.findViewById(R.id.rl_module_detail_bottom_message).performClick();
        ModuleLifeActivity messages = open(ModuleLifeActivity.class, started(list));
        assertTrue(waitFor(() -> messages.topics.size() == 1));
        assertEquals("我的帖子有回复", ((CommentItem) messages.topics.get(0)).getContent());

        // The participate button opens the user's own topics. The long click at position 1 is
        // topic 0, the newest, and confirming removes it from both the list and the stub.
        list.findViewById(R.id.rl_module_detail_bottom_participate).performClick();
        ModuleLifeActivity posts = open(ModuleLifeActivity.class, started(list));
        int count = mine("life", "20120001").size();
        assertTrue(waitFor(() -> posts.topics.size() == count));
        String newest = ((CommentItem) posts.topics.get(0)).getId();
        posts.listView.getOnItemLongClickListener().onItemLongClick(posts.listView, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(count - 1, posts.topics.size());
        assertTrue(!mine("life", "20120001").contains(newest));
    }

    /**
     * Collects the read counts of the shown rows as strings, in row order.
     */
    static List<String> readCounts(ModuleDetailActivity list) {
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            counts.add(((CommentItem) rows(list).getItem(i)).getReadCount());
        }
        return counts;
    }

    @Test
    public void aSearchResultCountsItsReadOnlyInTheSearchList() throws Exception {
        Login.as("20120001", "小明");
        // Eleven matching topics make the search result need a second page. The test expects the
        // search to find exactly these eleven.
        for (int i = 0; i < 11; i++) {
            release("life", "20120002", "食堂第" + i + "窗口");
        }
        ModuleLifeActivity list = open(ModuleLifeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleLifeActivity.class).putExtra("title", "生活点滴"));
        assertTrue(waitFor(() -> list.topics.size() == 10 && idle()));
        list.findViewById(R.id.btn_module_detail_search).performClick();
        SearchDialogActivity search = Robolectric.buildActivity(SearchDialogActivity.class, started(list)).setup().get();
        search.keywordInput.setText("食堂");
        search.searchButton.performClick();
        ModuleLifeActivity found = open(ModuleLifeActivity.class, started(search));
        assertTrue(waitFor(() -> found.topics.size() == 10 && idle()));
        found.listView.measure(480, 100000);
        found.listView.layout(0, 0, 480, 100000);
        found.listView.onScrollStateChanged(found.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> found.topics.size() == 11 && idle()));
        List<String> before = readCounts(list);
        // Takes the read count of the eleventh result, index 10, before it is opened. As a
        // ListView position it is 11, past the header.
        int read = Integer.parseInt(((CommentItem) found.topics.get(10)).getReadCount());

        found.listView.performItemClick(rows(found).getView(10, null, found.listView), 11, 11);
        Robolectric.buildActivity(ItemDetailLifeActivity.class, started(found)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the read is broadcast 500 ms after opening
        // Opening the topic raises its read count in the search list by one. The main list's
        // counts, taken before the click, stay as they were.
        assertEquals(String.valueOf(read + 1), ((CommentItem) found.topics.get(10)).getReadCount());
        assertEquals(before, readCounts(list));
    }
}
