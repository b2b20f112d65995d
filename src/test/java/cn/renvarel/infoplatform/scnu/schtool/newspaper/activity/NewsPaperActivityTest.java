/*
 * Robolectric tests drive the campus newspaper: its channel pages, an article's detail, and
 * commenting and liking, all against a stub server started once for the class. The pager holds
 * several channel lists in the view tree, so `listShowing` and `find` search the views for the
 * list that contains a given title. `openArticle` taps that row and builds the detail screen from
 * the started intent. It returns only once the body has loaded.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsContent;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsDetailItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every title, count and comment asserted below is this server's data.
        StubServer.start();
    }

    /** The channel list (of the pages the pager holds) that shows an article with this title. */
    private static ListView listShowing(View root, String title) throws InterruptedException {
        ListView[] found = new ListView[1];
        // The lambda cannot assign a local variable, so the match is stored in a one-slot array.
        // Each poll searches the whole tree again until some list shows the title.
        waitFor(() -> (found[0] = find(root, title)) != null);
        return found[0];
    }

    private static ListView find(View view, String title) {
        // Only the channel list's own id counts. Items that are not `NewsContent` are passed over.
        if (view instanceof ListView && view.getId() == R.id.lv_news_paper_fragment) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof NewsContent && ((NewsContent) item).getTitle().equals(title)) {
                    return list;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i), title);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static String text(NewsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Opens the article with this title from a channel, once its body is shown. */
    private static NewsDetailActivity openArticle(String title) throws InterruptedException {
        NewsPaperActivity paper = Robolectric.buildActivity(NewsPaperActivity.class).setup().get();
        ListView list = listShowing(paper.getWindow().getDecorView(), title);
        int row = 0;
        // Assumes the list holds the title, which `listShowing` has already checked.
        while (!((NewsContent) list.getItemAtPosition(row)).getTitle().equals(title)) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(paper).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The body is fetched after the screen starts, so the test waits for it before returning.
        assertTrue(waitFor(() -> detail.contentView.getText().length() > 0));
        return detail;
    }

    @Test
    public void channelsListTheirArticlesNewestFirst() throws Exception {
        NewsPaperActivity paper = Robolectric.buildActivity(NewsPaperActivity.class).setup().get();
        ListView first = listShowing(paper.getWindow().getDecorView(), "新学期开学典礼隆重举行");
        // The searched article is in this list, but the first row is a different one: the newer
        // article.
        assertEquals("图书馆延长开放时间", ((NewsContent) first.getItemAtPosition(0)).getTitle());
        TextView journal = (TextView) paper.findViewById(R.id.tv_news_paper_channel_journal);
        journal.performClick();
        listShowing(paper.getWindow().getDecorView(), "校报第三百期");
        // -1 is the ARGB int for opaque white, the colour the chosen channel's tab turns to.
        assertTrue(waitFor(() -> journal.getCurrentTextColor() == -1));
    }

    @Test
    public void anArticleShowsItsBodyPictureAndCounts() throws Exception {
        NewsDetailActivity detail = openArticle("新学期开学典礼隆重举行");
        assertEquals("新学期开学典礼隆重举行", text(detail, R.id.tv_news_detail_news_title));
        assertEquals("校报编辑部", text(detail, R.id.tv_news_detail_news_publisher));
        assertEquals("4评论", text(detail, R.id.tv_news_detail_news_comment_count));
        assertTrue(text(detail, R.id.tv_news_detail_news_content).startsWith("九月一日上午"));
        assertTrue(waitFor(() -> detail.newsImageView.getDrawable() != null));
    }

    @Test
    public void commentsComeInPagesThroughTheFooter() throws Exception {
        NewsDetailActivity detail = openArticle("新学期开学典礼隆重举行");
        // Comments arrive a page at a time: three first, then one more after a footer tap.
        assertTrue(waitFor(() -> detail.comments.size() == 3));
        assertEquals("期待新学期", ((NewsDetailItem) detail.comments.get(0)).getContent());
        detail.footerView.performClick();
        assertTrue(waitFor(() -> detail.comments.size() == 4));
        detail.footerView.performClick();
        // Once all comments are shown, a footer tap only gives this toast.
        assertEquals("已经加载完所有评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostedCommentComesBackFirst() throws Exception {
        ActivityRecord user = new ActivityRecord();
        user.nickname = "小李";
        user.userName = "李四";
        // The user has both a nickname and a user name. The comment that comes back must carry the
        // user name, "李四".
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().loggedIn = true;
        NewsDetailActivity detail = openArticle("图书馆延长开放时间");
        // This article starts with no comments and says so in a toast.
        assertTrue(waitFor(() -> "亲,暂时还没有评论,赶快抢沙发吧".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) detail.findViewById(R.id.et_news_detail_comment)).setText("希望一直延长");
        detail.findViewById(R.id.btn_news_detail_go_comment).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && !detail.comments.isEmpty()
                && "希望一直延长".equals(((NewsDetailItem) detail.comments.get(0)).getContent())));
        assertEquals("李四", ((NewsDetailItem) detail.comments.get(0)).getUserName());
    }

    @Test
    public void likingACommentRaisesItsCountAndUnlikingLowersIt() throws Exception {
        MyApplication.getInstance().loggedIn = true;
        NewsDetailActivity detail = openArticle("校运会圆满落幕");
        assertTrue(waitFor(() -> !detail.comments.isEmpty()));
        NewsDetailItem comment = (NewsDetailItem) detail.comments.get(0);
        // Each row is inflated again before it is tapped, so the second tap acts on a row bound to
        // the liked state and un-likes the comment.
        View row = detail.commentAdapter.getView(0, null, detail.commentListView);
        row.findViewById(R.id.ll_news_detail_item_up).performClick();
        assertTrue(waitFor(() -> "1".equals(comment.getUpCount())));
        row = detail.commentAdapter.getView(0, null, detail.commentListView);
        row.findViewById(R.id.ll_news_detail_item_up).performClick();
        assertTrue(waitFor(() -> "0".equals(comment.getUpCount())));
    }

    @Test
    public void likingASecondCommentLikesItToo() throws Exception {
        MyApplication.getInstance().loggedIn = true;
        NewsDetailActivity detail = openArticle("新学期开学典礼隆重举行");
        assertTrue(waitFor(() -> detail.comments.size() == 3));
        View row = null;
        for (int i = 0; i < 2; i++) {
            NewsDetailItem comment = (NewsDetailItem) detail.comments.get(i);
            // The expected count is read from the comment before the tap. For example, "2" becomes
            // "3".
            String liked = String.valueOf(Integer.parseInt(comment.getUpCount()) + 1);
            row = detail.commentAdapter.getView(i, null, detail.commentListView);
            row.findViewById(R.id.ll_news_detail_item_up).performClick();
            assertTrue(waitFor(() -> liked.equals(comment.getUpCount())));
        }
        // the liked row's view, reused for the comment not liked and then for the liked one again
        row = detail.commentAdapter.getView(2, row, detail.commentListView);
        assertEquals(R.drawable.newspaper_ic_btn_thumbs_up, shadowOf(row.findViewById(R.id.iv_news_detail_item_up).getBackground()).getCreatedFromResId());
        row = detail.commentAdapter.getView(1, row, detail.commentListView);
        assertEquals(R.drawable.newspaper_ic_btn_thumbs_up_press, shadowOf(row.findViewById(R.id.iv_news_detail_item_up).getBackground()).getCreatedFromResId());
        // Reopening the article fetches comments anew, so equal counts show the likes were kept by
        // the server.
        NewsDetailActivity again = openArticle("新学期开学典礼隆重举行");
        assertTrue(waitFor(() -> again.comments.size() == 3));
        for (int i = 0; i < 2; i++) {
            assertEquals(((NewsDetailItem) detail.comments.get(i)).getUpCount(), ((NewsDetailItem) again.comments.get(i)).getUpCount());
        }
    }
}
