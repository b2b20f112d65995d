/*
 * Drives the interaction detail screens end to end against the stub server. openTopic reaches a
 * topic the way a user would: it opens a module list, taps the row whose content matches, and
 * builds the detail activity from the intent that tap starts. The tests then act on the detail
 * screen's views. They check both the screen's lists and the stub's in-memory records, reached
 * through post and join, which hold what the server stored. Login.as switches the current user
 * between openings, so one test can play both a member and a topic owner.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import stubs.server.InteractionRoutes;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Opens a module list and taps the row holding the topic with this content. */
    static <T extends ItemDetailBaseActivity> T openTopic(Class<? extends ModuleDetailActivity> listType, String title,
            String content, Class<T> detailType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), listType).putExtra("title", title);
        ModuleDetailActivity list = Robolectric.buildActivity(listType, intent).setup().get();
        // Waits for the first page to arrive. The search below reads the wrapped adapter, which
        // has no header, so its indexes are topic indexes.
        assertTrue(waitFor(() -> ModuleListsTest.rows(list).getCount() > 0));
        int row = 0;
        // The search has no bound, so the wanted topic must be among the loaded rows.
        while (!content.equals(((CommentItem) ModuleListsTest.rows(list).getItem(row)).getContent())) {
            row++;
        }
        View view = ModuleListsTest.rows(list).getView(row, null, list.listView);
        // The ListView's own positions count a header before the topics, so topic row r is clicked
        // as position r + 1, with the same value as id.
        list.listView.performItemClick(view, row + 1, row + 1);
        // The click only records the started intent. The detail activity is built from that intent
        // so it gets the extras the list put in.
        Intent opened = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(detailType, opened).setup().get();
    }

    /**
     * Finds the stub's stored record for a topic by module and exact content, or returns null.
     * Tests read its replies, ups and browse fields after acting, to see what the server kept.
     */
    static InteractionRoutes.Post post(String module, String content) {
        for (InteractionRoutes.Post p : InteractionRoutes.posts.get(module)) {
            if (p.get("content").equals(content)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Row i of the detail list sits at adapter position i + 1, past a header. Row 0 is the topic
     * itself and row k is its k-th reply, which is also the floor number shown on it.
     */
    static View row(ItemDetailBaseActivity detail, int i) {
        return detail.dialogueList.getAdapter().getView(i + 1, null, detail.dialogueList);
    }

    @Test
    public void topicShowsItsRepliesTakesNewOnesAndUpVotes() throws Exception {
        Login.as("20120001", "小明");
        ItemDetailMajorActivity detail = openTopic(ModuleMajorActivity.class, "专业交流", "重点是唐诗", ItemDetailMajorActivity.class);
        InteractionRoutes.Post post = post("major", "重点是唐诗");
        assertTrue(waitFor(() -> detail.dialogueList.getVisibility() == View.VISIBLE));
        // Counts are taken relative to the stored replies, so the test does not depend on how many
        // replies the seed or earlier tests left. commentList holds the topic plus each reply, so
        // it starts at before + 1, and one new reply makes it before + 2.
        int before = post.replies.size();

        // With no reply target picked, the reply goes to the topic's owner. The assertions expect
        // the content to be prefixed with "@" and the owner's nickname, and to_user_no to be
        // 20120002.
        detail.inputEdit.setText("加油");
        detail.releaseButton.performClick();
        assertTrue(waitFor(() -> detail.commentList.size() == before + 2));
        assertEquals("@小红: 加油", ((CommentItem) detail.commentList.get(before + 1)).getContent());
        assertEquals("20120002", post.replies.get(before).get("to_user_no"));

        // Tapping reply on the row just posted by 20120001 makes that user the target, shown as
        // the input's hint. The next reply is then stored with to_user_no 20120001.
        row(detail, before + 1).findViewById(R.id.btn_item_detail_normal_item_reply).performClick();
        assertEquals("@小明", detail.inputEdit.getHint().toString());
        detail.inputEdit.setText("谢谢");
        detail.releaseButton.performClick();
        assertTrue(waitFor(() -> detail.commentList.size() == before + 3));
        assertEquals("@小明: 谢谢", post.replies.get(before + 1).get("content"));
        assertEquals("20120001", post.replies.get(before + 1).get("to_user_no"));
        // The second new reply is commentList entry before + 2, and its floor label reads the same
        // number. For example, a topic that had one reply shows 3楼 here.
        assertEquals((before + 2) + "楼", ((android.widget.TextView) row(detail, before + 2)
                .findViewById(R.id.tv_item_detail_normal_item_floor)).getText().toString());

        // Row 0's up-vote area votes for the topic. Success needs both the stub recording the
        // user's number in ups and the header showing the thumbs-up state.
        row(detail, 0).findViewById(R.id.ll_item_detail_owner_major_item_up_layout).performClick();
        assertTrue(waitFor(() -> post.ups.contains("20120001") && detail.subjectHeader.isThumbsUp()));
    }

    @Test
    public void knowledgeRepliesComeAPageAtATime() throws Exception {
        Login.as("20120001", "小明");
        // A fresh topic from 20120002 gets eleven replies posted straight to the server by
        // 20120003, before any screen is opened.
        ModuleListsTest.release("know", "20120002", "十一条回复的问题");
        String id = post("know", "十一条回复的问题").get("id");
        for (int i = 0; i < 11; i++) {
            new HttpClient().post(new String[] {"ik_id", "from_user_no", "user_nickname", "to_user_no", "content"},
                    new String[] {id, "20120003", "小刚", "20120002", "回复" + i}, "http://campus.example/index.php/interknow_c/releaseInterKnowCommtent");
        }
        ItemDetailKnowledgeActivity detail = openTopic(ModuleKnowledgeActivity.class, "华师知道", "十一条回复的问题", ItemDetailKnowledgeActivity.class);
        // After the first load, replies holds 11 entries and pageLimit is 11. The twelfth entry,
        // loaded by the scroll below, is the last reply 回复10, so the first page stopped one reply
        // short.
        assertTrue(waitFor(() -> detail.replies.size() == 11));
        assertEquals(11, detail.pageLimit);
        ListView list = detail.dialogueList;
        // Robolectric does no layout on its own. Measuring and laying out with a 100000-pixel
        // height places every row, so the idle scroll state is reported with the list at its end
        // and brings in the next page.
        list.measure(480, 100000);
        list.layout(0, 0, 480, 100000);
        detail.dialogueList.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> detail.replies.size() == 12));
        assertEquals("回复10", ((CommentItem) detail.replies.get(11)).getContent());
        // Opening the topic once and then paging leaves its stored browse count at 1.
        assertEquals(1, post("know", "十一条回复的问题").browse);
    }

    /**
     * The attend button lives in the topic's own row, row 0, next to the attendee list.
     */
    static Button attendButton(ItemDetailTeamActivity detail) {
        return (Button) row(detail, 0).findViewById(R.id.btn_item_detail_owner_team_item_attend);
    }

    /**
     * The attendee list also wraps its adapter for headers; unwrapping it makes position 0 the
     * first attendee.
     */
    static ListAdapter attendees(ItemDetailTeamActivity detail) {
        ListView list = (ListView) row(detail, 0).findViewById(R.id.lv_item_detail_owner_team_item_attened_list);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Finds a user's join record on the stored topic, or returns null once that user has
     * cancelled.
     */
    static Map<String, String> join(InteractionRoutes.Post post, String userNo) {
        for (Map<String, String> j : post.joins) {
            if (j.get("user_no").equals(userNo)) {
                return j;
            }
        }
        return null;
    }

    @Test
    public void teamJoinsCancelsAndTheOwnerPicksAttendees() throws Exception {
        Login.as("20120003", "小刚");
        InteractionRoutes.Post post = post("team", "缺两人");
        ItemDetailTeamActivity detail = openTopic(ModuleTeamActivity.class, "组队走起", "缺两人", ItemDetailTeamActivity.class);
        // 20120003 is not a member yet, so the button reads 参加. A successful join stores
        // joined_status "1" and flips the button to 取消.
        assertEquals("参加", attendButton(detail).getText().toString());
        attendButton(detail).performClick();
        assertTrue(waitFor(() -> "确定参加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", join(post, "20120003").get("joined_status"));
        assertEquals("取消", attendButton(detail).getText().toString());
        assertTrue(waitFor(() -> attendees(detail).getCount() == 1));

        Login.as("20120002", "小红");
        // The owner 20120002 gets no attend button, only the attendee list with a 入选 button per
        // row. Picking the member moves their stored status to "2".
        ItemDetailTeamActivity mine = openTopic(ModuleTeamActivity.class, "组队走起", "缺两人", ItemDetailTeamActivity.class);
        assertEquals(View.GONE, attendButton(mine).getVisibility());
        assertTrue(waitFor(() -> attendees(mine).getCount() == 1));
        Button pick = (Button) attendees(mine).getView(0, null, null).findViewById(R.id.btn_attended_list_item_selected);
        assertEquals("入选", pick.getText().toString());
        pick.performClick();
        assertTrue(waitFor(() -> "入选成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", join(post, "20120003").get("joined_status"));
        assertEquals("取消", pick.getText().toString());

        Login.as("20120003", "小刚");
        // A fresh screen opened by the member shows 取消 again, read from the stored join.
        // Cancelling then removes the join record outright rather than changing its status.
        ItemDetailTeamActivity again = openTopic(ModuleTeamActivity.class, "组队走起", "缺两人", ItemDetailTeamActivity.class);
        assertEquals("取消", attendButton(again).getText().toString());
        attendButton(again).performClick();
        assertTrue(waitFor(() -> "取消参加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, join(post, "20120003"));
    }
}
