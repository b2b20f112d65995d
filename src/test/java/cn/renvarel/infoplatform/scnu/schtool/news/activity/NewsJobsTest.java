/*
 * Checks the news screens under Robolectric against the stub server. Seeded news is loaded once
 * into a static array so that titles can be compared by seed index. The important-news page merges
 * a serialized cache file with the server's first page, loads more on scroll and rewrites the
 * cache when the activity is destroyed. Search goes through the shared search dialog to a result
 * screen. An article opens in a WebView whose client, download listener and JavaScript bridge are
 * driven by hand.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;
import cn.renvarel.infoplatform.scnu.schtool.entrance.activity.ShowWebImageActivity;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.Seed;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    static JSONArray news;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        news = Seed.load("news").getJSONArray("news");
    }

    static String title(int seedIndex) throws Exception {
        // Looks a title up by seed position, so assertions follow the seed file instead of copying
        // its text.
        return news.getJSONObject(seedIndex).getString("title");
    }

    /** The first page of important news (seed items 0..21, newest first), once loaded. */
    static NewsNoticeFrangment importantNews(NewsAty aty) throws Exception {
        NewsNoticeFrangment page = (NewsNoticeFrangment) aty.newsFragments.get(0);
        String newest = title(21);
        // The page is ready when it holds 20 rows and seed item 21, the newest, is at the top.
        assertTrue(waitFor(() -> page.items.size() == 20 && newest.equals(page.items.get(0).getTitle())));
        return page;
    }

    @Test
    public void listShowsTheCacheMergesTheServersFirstPageOnTopAndLoadsMoreOnScroll() throws Exception {
        // a cache written before the two newest articles came out
        ArrayList<NewsItem> cached = new ArrayList<NewsItem>();
        // Writes seed items 19 down to 0, newest first. Each is marked with department 缓存 so that
        // cached rows can be told from fetched ones.
        for (int i = 19; i >= 0; i--) {
            NewsItem item = new NewsItem();
            item.setTitle(title(i));
            item.setDepartment("缓存");
            cached.add(item);
        }
        // The screen reads and writes its important-news cache at this path inside the app's cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "infoplatform/scnu/news/ImpNewsCache");
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(cached);
        }
        ActivityController<NewsAty> controller = Robolectric.buildActivity(NewsAty.class).setup();
        NewsNoticeFrangment page = importantNews(controller.get());
        // After the merge, rows 0 and 1 are seed items 21 and 20, which the cache lacked, and row
        // 0 carries the server's department. Row 2 onward are still cached copies, so 21, 20 and
        // 19..2 make the 20 rows.
        assertEquals(title(20), page.items.get(1).getTitle());
        assertEquals(news.getJSONObject(21).getString("department"), page.items.get(0).getDepartment());
        assertEquals("缓存", page.items.get(2).getDepartment());

        // Lays the list out tall enough for every row, then fires the idle scroll that makes the
        // fragment fetch more.
        page.listView.setSelection(page.listView.getCount() - 1);
        page.listView.layout(0, 0, 480, 4000);
        page.onScrollStateChanged(page.listView, OnScrollListener.SCROLL_STATE_IDLE);
        // Loading more adds items 1 and 0 for 22 rows, with item 0 last at index 21.
        assertTrue(waitFor(() -> page.items.size() == 22));
        assertEquals(title(0), page.items.get(21).getTitle());

        controller.destroy(); // leaving keeps the newest 20 for next time
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The first entry of the rewritten cache is now the newest seed article.
            assertEquals(title(21), ((ArrayList<NewsItem>) in.readObject()).get(0).getTitle());
        }
    }

    @Test
    public void searchFromTheTitleButtonShowsTheCountAndResults() throws Exception {
        NewsAty aty = Robolectric.buildActivity(NewsAty.class).setup().get();
        aty.findViewById(R.id.news_title_right_button_layout).performClick();
        SearchDialogAty dialog = Robolectric.buildActivity(SearchDialogAty.class,
                shadowOf(aty).getNextStartedActivity()).setup().get();
        ((EditText) dialog.findViewById(R.id.et_common_search_keyword)).setText("图书馆");
        // The dialog starts NewsSearchResultAty. Two seed articles match, item 24 before item 3,
        // and the count label reads 2.
        dialog.findViewById(R.id.btn_common_search).performClick();
        NewsSearchResultAty results = Robolectric.buildActivity(NewsSearchResultAty.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> results.adapter.getCount() == 2));
        assertEquals("共有 2 条结果", results.resultCountView.getText().toString());
        assertEquals(title(24), ((NewsItem) results.adapter.getItem(0)).getTitle());
        assertEquals(title(3), ((NewsItem) results.adapter.getItem(1)).getTitle());
    }

    @Test
    public void articleLoadsItsPageSharesDownloadsAndOpensTappedImages() throws Exception {
        NewsAty aty = Robolectric.buildActivity(NewsAty.class).setup().get();
        NewsNoticeFrangment page = importantNews(aty);
        // Row 0 holds seed item 21, and its page is loaded as news/22.html.
        page.listView.performItemClick(null, 0, 0);
        NewsContentAty content = Robolectric.buildActivity(NewsContentAty.class,
                shadowOf(aty).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(content.webView);
        assertEquals("http://news-api.example/news/22.html", web.getLastLoadedUrl());
        // Calling onPageFinished by hand makes the screen load a script that passes an element's
        // src to the imagelistner bridge's openImage.
        web.getWebViewClient().onPageFinished(content.webView, web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().contains("window.imagelistner.openImage(this.src)"));

        content.findViewById(R.id.btn_news_content_share).performClick();
        // Sharing opens a list dialog, and the check reads the text of its first item.
        assertEquals("分享给QQ好友", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));

        // A download is not fetched in place. The listener hands its address to an ACTION_VIEW
        // intent.
        web.getDownloadListener().onDownloadStart("http://news-api.example/news/22.doc", "", "", "", 0);
        Intent view = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news-api.example/news/22.doc", view.getDataString());

        ((JsImageBridge) web.getJavascriptInterface("imagelistner")).openImage("http://news-api.example/news/22.png");
        // Calling the bridge the way page script would starts ShowWebImageActivity with the
        // address in the "image" extra.
        Intent image = shadowOf(content).getNextStartedActivity();
        assertEquals(ShowWebImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://news-api.example/news/22.png", image.getStringExtra("image"));
    }
}
