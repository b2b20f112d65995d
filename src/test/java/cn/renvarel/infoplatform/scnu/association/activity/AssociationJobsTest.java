/*
 * Robolectric tests of the association screens against a stub server. Each test logs a user in on
 * the app singleton, opens a screen, and waits with TestSupport.waitFor until background loads
 * land. It then checks views, started intents, the local AssociationDao database and, for follow
 * changes, the server's own follow list. Later screens are built from the intents that earlier
 * screens started, so a test walks the same path a user would. Helpers host the home tab in a
 * plain FragmentActivity, find list rows by name and press dialog buttons.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.common.zoomimgview.GalleryUrlActivity;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AssociationJobsTest {
    /**
     * Base path of the association API; tests append getAssoAttentionList to ask the server
     * directly which associations an account follows.
     */
    static final String API = "http://campusinfo.example/index.php/association_c/";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test in the class runs.
        StubServer.start();
    }

    static void login(String account, String nickname) {
        // Only account and nickname are set; screens read them from MyApplication together with
        // the loggedIn flag.
        ActivityRecord user = new ActivityRecord();
        user.account = account;
        user.nickname = nickname;
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().loggedIn = true;
    }

    /** Home's third tab, hosted in a plain support FragmentActivity; waits for the followed list. */
    static FragmentActivity openTab(int followed) throws Exception {
        // setup() takes the host through create, start and resume before the fragment is added to
        // it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), new AssociationFragment()).commit();
        host.getFragmentManager().executePendingTransactions();
        ListView list = host.findViewById(R.id.lv_assocition_interested_contact_list);
        // The row count reaching the expected number is how callers know the followed list has
        // loaded.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == followed));
        return host;
    }

    /** Opens the tab's "more" popup and presses one of its buttons; returns the screen it starts. */
    static Intent popup(int button) throws Exception {
        // The account these callers log in with follows two associations.
        FragmentActivity host = openTab(2);
        // The title bar's right button shows morePopup, and the requested button is then clicked
        // directly inside the popup's content view.
        host.findViewById(R.id.llyt_title_bar_right_one).performClick();
        ((AssociationFragment) host.getFragmentManager().getFragments().get(0)).morePopup.getContentView()
                .findViewById(button).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh, with no view to reuse, so the text read is what the
            // adapter shows now.
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_contact_list_item_name))) {
                return i;
            }
        }
        // Fails the test and names the missing row, instead of returning an index.
        throw new AssertionError("no row " + name);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Article article(String aaId) {
        // Only aaId is set, since the screens under test need nothing else from the article.
        Article a = new Article();
        a.setAaId(aaId);
        return a;
    }

    static Association association(String id, String name) {
        Association a = new Association();
        a.setId(id);
        a.setName(name);
        return a;
    }

    static void click(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsCachedBannerThenServerBannerAndFollowedListWithUnreadCounts() throws Exception {
        login("student@mail.example", "小华");
        Article cached = new Article();
        cached.setTitle("旧的置顶文章");
        // Stored locally before the fragment opens, as the cached banner article.
        new AssociationDao(RuntimeEnvironment.getApplication()).insertArticle(cached, "TopArticle");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), new AssociationFragment()).commit();
        host.getFragmentManager().executePendingTransactions();
        TextView bannerText = host.findViewById(R.id.tv_association_adbar_text);
        ViewPager banner = host.findViewById(R.id.vp_association_adbar);
        // Checked before any waiting, so this text must come from the local cache and not from the
        // server.
        assertEquals("旧的置顶文章", bannerText.getText().toString());

        ListView list = host.findViewById(R.id.lv_assocition_interested_contact_list);
        // Waits until the server's two banner pages and two followed rows have arrived and a row's
        // latest article text has been refreshed.
        assertTrue(waitFor(() -> banner.getAdapter().getCount() == 2 && list.getAdapter().getCount() == 2
                && text(list.getAdapter().getView(rowOf(list, "机器人协会"), null, list), R.id.tv_contact_list_item_some_content)
                        .equals("机器人大赛报名开始")));
        assertEquals("冬日校园摄影展开幕", bannerText.getText().toString());
        View photo = list.getAdapter().getView(rowOf(list, "摄影协会"), null, list);
        assertEquals("冬日校园摄影展开幕", text(photo, R.id.tv_contact_list_item_some_content));
        // The expected text is computed with the same relative formatter at test time, so it
        // tracks the current clock.
        assertEquals(DateUtils.formatRelative(DateUtils.dateTimeFormat.parse("2026-12-10 10:00:00").getTime()),
                text(photo, R.id.tv_contact_list_item_time));
        // The unread badge is found as the second child of the head image's parent.
        TextView badge = (TextView) ((ViewGroup) photo.findViewById(R.id.iv_contact_list_item_head).getParent()).getChildAt(1);
        assertEquals("6", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        photo.findViewById(R.id.iv_contact_list_item_head).performClick();
        // Tapping the head opens the card for this row's association id.
        assertEquals("1001", shadowOf(host).getNextStartedActivity().getStringExtra("associationID"));
    }

    @Test
    public void bannerOpensTheArticleWhoseBottomBarHidesOnScrollDownAndOffersComments() throws Exception {
        login("student@mail.example", "小华");
        ViewPager banner = openTab(2).findViewById(R.id.vp_association_adbar);
        assertTrue(waitFor(() -> banner.getChildCount() == 2));
        for (int i = 0; i < banner.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the child at left 0 is the page currently
            // shown.
            if (banner.getChildAt(i).getLeft() == 0) {
                banner.getChildAt(i).performClick();
            }
        }
        // Read from the application's shadow, where this start is recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArticleContentActivityNew aty = Robolectric.buildActivity(ArticleContentActivityNew.class, opened).setup().get();
        View page = aty.findViewById(R.id.wv_article_content);
        assertEquals("http://campusinfo.example/asso/article/101.html", shadowOf((android.webkit.WebView) page).getLastLoadedUrl());
        assertEquals("冬日校园摄影展开幕", text(aty, R.id.tv_title_bar_module_name));
        // Scrolling down by 100 hides the bar. Moving back up by 20 keeps it hidden, and a further
        // 60 up shows it again.
        page.scrollTo(0, 100);
        assertEquals(View.GONE, aty.bottomBar.getVisibility());
        page.scrollTo(0, 80);
        assertEquals(View.GONE, aty.bottomBar.getVisibility());
        page.scrollTo(0, 20);
        assertEquals(View.VISIBLE, aty.bottomBar.getVisibility());
        aty.findViewById(R.id.btn_article_content_comment).performClick();
        Intent comments = shadowOf(aty).getNextStartedActivity();
        assertEquals(ArticleCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article itself as a serializable extra.
        assertEquals("101", ((Article) comments.getSerializableExtra("article")).id);
    }

    static String text(android.app.Activity aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    @Test
    public void followedRowOpensItsOfflineFeedAndClearsTheUnreadCount() throws Exception {
        login("student@mail.example", "小华");
        FragmentActivity host = openTab(2);
        ListView list = host.findViewById(R.id.lv_assocition_interested_contact_list);
        assertTrue(waitFor(() -> text(list.getAdapter().getView(rowOf(list, "摄影协会"), null, list),
                R.id.tv_contact_list_item_some_content).equals("冬日校园摄影展开幕")));
        int row = rowOf(list, "摄影协会");
        // No view is passed; position and id are both the row index.
        list.performItemClick(null, row, row);
        AssociationDao dao = new AssociationDao(host);
        // Reads the column directly to confirm that opening the row reset its unread count to
        // zero.
        android.database.Cursor c = dao.database.rawQuery("select UnreadCount from Association where Id='1001'", null);
        assertTrue(c.moveToNext());
        assertEquals(0, c.getInt(0));

        // Built from the intent that the row click started.
        BriefInterestedActivity feed = Robolectric.buildActivity(BriefInterestedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("摄影协会", text(feed, R.id.tv_title_bar_module_name));
        assertEquals(6, feed.articles.size());
        assertEquals("人像摄影讲座", ((Article) feed.articles.get(2)).getTitle());
        ((ListView) feed.findViewById(R.id.lv_association_brief_interested)).performItemClick(null, 1, 1);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        // The source extra tells the article screen which list opened it.
        assertEquals("BriefInterestedActivity", opened.getStringExtra("source"));
        assertEquals("外拍活动：石牌夜景", ((Article) opened.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void followedRowWithoutArticlesShowsNoTimeAndTheFeedPadsTheMinutes() throws Exception {
        login("student@mail.example", "小华");
        // A local follow for which the server has no articles, which is why openTab now waits for
        // three rows.
        new AssociationDao(RuntimeEnvironment.getApplication()).insertAssociation(association("1005", "Android开发者社"));
        FragmentActivity host = openTab(3);
        ListView list = host.findViewById(R.id.lv_assocition_interested_contact_list);
        // A row with no articles shows an empty time and no placeholder.
        assertEquals("", text(list.getAdapter().getView(rowOf(list, "Android开发者社"), null, list), R.id.tv_contact_list_item_time));

        assertTrue(waitFor(() -> text(list.getAdapter().getView(rowOf(list, "摄影协会"), null, list),
                R.id.tv_contact_list_item_some_content).equals("冬日校园摄影展开幕")));
        int row = rowOf(list, "摄影协会");
        list.performItemClick(null, row, row);
        BriefInterestedActivity feed = Robolectric.buildActivity(BriefInterestedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView articles = feed.findViewById(R.id.lv_association_brief_interested);
        // Month and day in Chinese form, with the minutes padded to two digits.
        assertEquals("12月10日 10:00", text(articles.getAdapter().getView(0, null, articles), R.id.tv_asso_interested_brief_item_edittime));
    }

    @Test
    public void cardShowsTheAssociationOpensItsHeadAndFollowsAndUnfollows() throws Exception {
        login("fan@mail.example", "球迷");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallingCardActivity.class).putExtra("associationID", "1003");
        CallingCardActivity card = Robolectric.buildActivity(CallingCardActivity.class, intent).setup().get();
        // The card layout becomes visible once the association details have loaded.
        assertTrue(waitFor(() -> card.cardLayout.getVisibility() == View.VISIBLE));
        assertEquals("篮球协会", text(card, R.id.tv_calling_card_name));
        assertEquals("每周二、四晚球场见。", text(card, R.id.tv_calling_card_introdution));
        // Not yet followed by this account.
        assertEquals("关注", card.interestButton.getText().toString());

        card.findViewById(R.id.iv_calling_card_head).performClick();
        Intent gallery = shadowOf(card).getNextStartedActivity();
        // The head opens a gallery given a one-item URL list.
        assertEquals(Arrays.asList("http://campusinfo.example/asso/head/1003.png"), gallery.getStringArrayListExtra("urls"));
        GalleryUrlActivity big = Robolectric.buildActivity(GalleryUrlActivity.class, gallery).setup().get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the gallery's single page exists and its image has loaded.
        assertTrue(waitFor(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null));

        card.interestButton.performClick();
        assertTrue(waitFor(() -> card.interested));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消关注", card.interestButton.getText().toString());
        // Following sets result code 24; unfollowing, further down, sets 26.
        assertEquals(24, shadowOf(card).getResultCode());
        // After following, the association's unread count is 1 and its welcome article is stored,
        // with the welcome text in the ContentURL column.
        android.database.Cursor c = card.database.database.rawQuery(
                "select a.UnreadCount, t.ContentURL from Association a, Article t where a.Id='1003' and t.AssociationId='1003'", null);
        assertTrue(c.moveToNext());
        assertEquals(1, c.getInt(0));
        assertEquals("欢迎关注篮球协会！", c.getString(1));
        // The server's follow list for this account now contains the id in quotes.
        assertTrue(new HttpClient().requestWithParams(new String[] {"user_no"}, new String[] {"fan@mail.example"},
                API + "getAssoAttentionList").contains("\"1003\""));

        card.interestButton.performClick();
        assertTrue(waitFor(() -> !card.interested));
        assertEquals(26, shadowOf(card).getResultCode());
        // Unfollowing removes the local association and its stored articles; this account had no
        // other local follows.
        assertEquals(0, card.database.queryAssociations().size());
        assertEquals(0, card.database.countArticles("1003"));
    }

    @Test
    public void cardClearsTheCachedHistoryButStaysFollowed() throws Exception {
        login("student@mail.example", "小华");
        AssociationDao dao = new AssociationDao(RuntimeEnvironment.getApplication());
        dao.insertAssociation(association("1001", "摄影协会"));
        Article old = article("105");
        old.setAssoNo("1001");
        // One stored article, so the clear has something to remove.
        dao.insertArticle(old, "article");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallingCardActivity.class).putExtra("associationID", "1001");
        CallingCardActivity card = Robolectric.buildActivity(CallingCardActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> card.cardLayout.getVisibility() == View.VISIBLE));
        // On the card, the title bar's right button asks for confirmation before clearing the
        // history.
        card.findViewById(R.id.llyt_title_bar_right_one).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将清除该社团所有历史内容？", shadowOf(dialog).getMessage().toString());
        click(dialog);
        assertEquals(0, dao.countArticles("1001"));
        // The articles are gone, but the association stays followed.
        assertEquals(1, dao.queryAssociations().size());
    }

    @Test
    public void cardOpensTheAssociationsArticlesPagedFromTheServer() throws Exception {
        login("student@mail.example", "小华");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallingCardActivity.class).putExtra("associationID", "1001");
        CallingCardActivity card = Robolectric.buildActivity(CallingCardActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> card.cardLayout.getVisibility() == View.VISIBLE));
        card.findViewById(R.id.llyt_association_card_all_article).performClick();
        BriefSingleActivity single = Robolectric.buildActivity(BriefSingleActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("摄影协会", text(single, R.id.tv_titlebar_module_name));
        // The first page holds five articles, and a footer marks that more exist.
        assertTrue(waitFor(() -> single.items.size() == 5));
        assertEquals(1, single.listView.getFooterViewsCount());
        // Reports the list at its end (first visible 1, five visible, six in total with the
        // footer), then idle state, which loads the next page.
        single.onScroll(single.listView, 1, 5, 6);
        single.onScrollStateChanged(single.listView, 0);
        assertTrue(waitFor(() -> single.items.size() == 6));
        assertEquals("秋季摄影比赛结果", ((Article) single.items.get(5)).getTitle());
        // With all six loaded, the footer is removed.
        assertEquals(0, single.listView.getFooterViewsCount());
        single.listView.performItemClick(null, 0, 0);
        Intent opened = shadowOf(single).getNextStartedActivity();
        // The source extra identifies this list to the article screen.
        assertEquals("SingleBriefAllActivity", opened.getStringExtra("source"));
        assertEquals("http://campusinfo.example/asso/article/101.html", ((Article) opened.getSerializableExtra("article")).getContentUrl());
    }

    @Test
    public void allArticlesPageOnFooterAndPullDownRefreshesTheFirstPage() throws Exception {
        login("student@mail.example", "小华");
        BriefAllActivity all = Robolectric.buildActivity(BriefAllActivity.class, popup(R.id.btn_association_all_article)).setup().get();
        // The first page of five, in the all-articles list opened from the popup.
        assertTrue(waitFor(() -> all.articles.size() == 5));
        View first = all.adapter.getView(0, null, all.listView);
        assertEquals("新生杯篮球赛赛程", text(first, R.id.tv_all_brief_item_title));
        assertEquals("篮球协会", text(first, R.id.tv_all_brief_item_name));
        assertEquals("12月12日", text(first, R.id.tv_all_brief_item_time));
        // Tapping the footer loads the next page, bringing the total to 9; footerShown false then
        // means no more pages remain.
        all.footerView.performClick();
        assertTrue(waitFor(() -> all.articles.size() == 9));
        assertFalse(all.footerShown);

        // Pull-to-refresh only starts with the list at its top.
        all.listView.setSelection(0);
        assertTrue(waitFor(() -> all.listView.getFirstVisiblePosition() == 0));
        long t = SystemClock.uptimeMillis();
        // Down at y 10, move to y 200, then up: a 190 px pull that triggers a refresh.
        all.refreshView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        all.refreshView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        all.refreshView.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // The refresh shows the footer again at once, and the reload returns to page 1 with five
        // articles.
        assertTrue(all.footerShown);
        assertTrue(waitFor(() -> all.articles.size() == 5 && all.pageNum == 1));
        // Position 1 opens the second article of the refreshed first page.
        all.listView.performItemClick(null, 1, 1);
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals("BriefAllActivity", opened.getStringExtra("source"));
        assertEquals("冬日校园摄影展开幕", ((Article) opened.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void addInterestedListsByCategoryAndAToZWithRecommendedGroupAndIndex() throws Exception {
        login("student@mail.example", "小华");
        AddInterestedClassifyActivity classify = Robolectric.buildActivity(AddInterestedClassifyActivity.class,
                popup(R.id.btn_association_add_interested)).setup().get();
        assertTrue(waitFor(() -> classify.listView.getVisibility() == View.VISIBLE));
        // The first category has three associations, and group 3's first child is checked by name.
        assertEquals(3, classify.adapter.getChildrenCount(0));
        assertEquals("青年志愿者协会", ((Association) classify.adapter.getChild(3, 0)).getName());
        classify.listView.expandGroup(0);
        // With the first group expanded, flat position 0 is its header, so position 2 is its
        // second child, id 1005.
        classify.listView.performItemClick(null, 2, 2);
        assertEquals("1005", shadowOf(classify).getNextStartedActivity().getStringExtra("associationID"));

        // The title bar's right button opens the A to Z list.
        classify.findViewById(R.id.llyt_title_bar_right_one).performClick();
        AddInterestedAllActivity all = Robolectric.buildActivity(AddInterestedAllActivity.class,
                shadowOf(classify).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> all.groupKeys.size() == 7));
        // The recommended group comes first, then the letters in order, with # last.
        assertEquals(Arrays.asList("推荐社团", "A", "J", "L", "Q", "S", "#"), all.groupKeys);
        ArrayList recommended = (ArrayList) all.childrenByGroup.get("推荐社团");
        assertEquals("篮球协会", ((Association) recommended.get(0)).getName());
        assertEquals("摄影协会", ((Association) recommended.get(1)).getName());
        clickLetter(all, "L");
        // Tapping the L index entry selects flat position 7.
        assertEquals(7, ((android.widget.ExpandableListView) all.findViewById(R.id.elv_add_interested_all)).getSelectedItemPosition());
        ((android.widget.ExpandableListView) all.findViewById(R.id.elv_add_interested_all)).performItemClick(null, 1, 1);
        assertEquals("1003", shadowOf(all).getNextStartedActivity().getStringExtra("associationID"));
    }

    static void clickLetter(AddInterestedAllActivity all, String letter) {
        // Clicks every index-bar entry whose text equals the letter and leaves the others alone.
        ViewGroup bar = all.findViewById(R.id.llyt_add_interested_index);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (letter.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void manageGridUnfollowsOnLongPressForTheLoggedInUser() throws Exception {
        login("keeper@mail.example", "管理员");
        // This account follows four associations.
        FragmentActivity host = openTab(4);
        host.findViewById(R.id.llyt_title_bar_right_one).performClick();
        ((AssociationFragment) host.getFragmentManager().getFragments().get(0)).morePopup.getContentView()
                .findViewById(R.id.btn_association_manage_interested).performClick();
        ManageInterestedActivityNew manage = Robolectric.buildActivity(ManageInterestedActivityNew.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(4, manage.gridAdapter.getCount());
        // Looks up the grid position of id 1002 instead of relying on list order.
        int robots = manage.associations.indexOf(manage.associations.stream()
                .filter(a -> ((Association) a).getId().equals("1002")).findFirst().get());
        android.widget.GridView grid = manage.findViewById(R.id.gv_manage_interested);
        // The long press goes straight to the listener; no item view is needed.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, robots, robots);
        // Confirms the unfollow prompt that the activity keeps in its dialog field.
        click(manage.dialog);
        assertTrue(waitFor(() -> manage.gridAdapter.getCount() == 3));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, manage.database.queryAssociations().size());
        // The server no longer lists the id for this account.
        assertFalse(new HttpClient().requestWithParams(new String[] {"user_no"}, new String[] {"keeper@mail.example"},
                API + "getAssoAttentionList").contains("\"1002\""));
    }

    @Test
    public void pagedManageGridUnfollowsOnLongPressAndRefillsItsPage() throws Exception {
        login("pager@mail.example", "翻页");
        AssociationDao dao = new AssociationDao(RuntimeEnvironment.getApplication());
        // Four local follows, which fit on one page of the pager.
        for (String[] a : new String[][] {{"1001", "摄影协会"}, {"1003", "篮球协会"}, {"1004", "青年志愿者协会"}, {"1005", "Android开发者社"}}) {
            dao.insertAssociation(association(a[0], a[1]));
        }
        ManageInterestedActivity manage = Robolectric.buildActivity(ManageInterestedActivity.class).setup().get();
        ViewPager pager = manage.findViewById(R.id.vp_pager);
        // Waits for one page in the adapter and its view attached to the pager.
        assertTrue(waitFor(() -> pager.getAdapter().getCount() == 1 && pager.getChildCount() == 1));
        ManageInterestedFragment page = (ManageInterestedFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(4, page.getAssociationList().size());
        android.widget.GridView grid = page.getView().findViewById(R.id.gv_manage_interested);
        // Position 2 is the third association inserted above.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        click(page.dialog);
        assertTrue(waitFor(() -> page.getAssociationList().size() == 3));
        assertEquals(3, page.getAdapter().getCount());
        // Removal keeps the order, so the association at position 1 is unchanged.
        assertEquals("篮球协会", ((Association) page.getAssociationList().get(1)).getName());
        assertFalse(new HttpClient().requestWithParams(new String[] {"user_no"}, new String[] {"pager@mail.example"},
                API + "getAssoAttentionList").contains("\"1004\""));
    }

    @Test
    public void commentsListNewestFirstAndAPostedCommentGoesToTheServerUnderTheUser() throws Exception {
        login("reader@mail.example", "阿读");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class).putExtra("article", article("101"));
        ArticleCommentActivity aty = Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        // Two existing comments, newest first.
        assertTrue(waitFor(() -> aty.comments.size() == 2));
        View top = aty.adapter.getView(0, null, aty.listView);
        assertEquals("周末去看。", text(top, R.id.tv_comment_item_content));
        assertEquals("小华", text(top, R.id.tv_comment_item_username));

        aty.commentEdit.setText("我也想去");
        // Sends the typed text as the logged-in user's comment.
        aty.sendButton.performClick();
        assertTrue(waitFor(() -> aty.comments.size() == 3));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The input is emptied after a successful post.
        assertEquals("", aty.commentEdit.getText().toString());

        // A new activity built from the same intent reloads from the server, showing that the
        // comment was stored there under the user's nickname and now comes first.
        ArticleCommentActivity again = Robolectric.buildActivity(ArticleCommentActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> again.comments.size() == 3));
        top = again.adapter.getView(0, null, again.listView);
        assertEquals("我也想去", text(top, R.id.tv_comment_item_content));
        assertEquals("阿读", text(top, R.id.tv_comment_item_username));
    }
}
