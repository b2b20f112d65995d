/*
 * Lists the news articles whose titles match a search keyword, one page at a time. The keyword
 * arrives as an intent extra. The first page is requested from onResume while the list is empty,
 * and each later page when the user scrolls to the loading footer; both go through startLoading,
 * which shows a loading dialog and starts a loader thread. Replies are parsed into NewsItem
 * objects and update totalNum and pageSize, and tapping a row opens the article screen with its
 * URL and title.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsItem;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchResultAty extends Activity implements OnClickListener,
        OnScrollListener, OnItemClickListener {
    final static String LOG_TAG = NewsSearchResultAty.class.getSimpleName()
            + "--";
    ImageButton backButton;
    String keyword;
    ListView listView;
    TextView resultCountView;
    View footerView;
    NewsListAdapter adapter;
    Dialog loadingDialog;
    Thread loadThread;
    int totalNum = 0;
    int pageSize = 0;
    /**
     * Page counter for the loader; onResume resets it to 0 along with totalNum and pageSize before
     * the first load.
     */
    int pageIndex = 0;
    /**
     * Backing list of the adapter, so it is what the list shows and what onItemClick indexes into.
     */
    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    ArrayList<NewsItem> spareItems = new ArrayList<NewsItem>();
    Handler uiHandler = new SearchResultHandler(this);

    //fetch page by keyword
    private ArrayList<NewsItem> fetchPage(int pageNum) {
        ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
        HttpClient client = new HttpClient();
        // Same request as the news list, but with titleKeyword in place of articleType; a null,
        // empty or unparseable reply gives an empty list.
        String results = client.request(new String[] { "pageNum", "titleKeyword" },
                new String[] { "" + pageNum, keyword },
                "http://news-api.example/index.php/news_c/reNewsSearchTitle");
        try {
            if (!TextUtils.isEmpty(results)) {
                newsItems = parseResults(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsItems;
    }

    // parse String to ArrayList results
    private ArrayList<NewsItem> parseResults(String results)
            throws JSONException {
        ArrayList<NewsItem> list = new ArrayList<NewsItem>();
        JSONObject obj = new JSONObject(results);
        // {"totalNum":xx,"pageSize":10,"list":[{"news_id":14187,"news_title":"微型电影..."}, ..,{}]}
        totalNum = obj.getInt("totalNum");
        pageSize = obj.getInt("pageSize");
        // totalNum and pageSize are updated even for an empty result; with totalNum 0 the list key
        // is never read.
        if (totalNum > 0) {
            JSONArray items = obj.getJSONArray("list");
            // content_url is stored as category, which onItemClick reads back as the article URL;
            // a missing key throws, and fetchPage then returns the whole page as empty.
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                NewsItem item = new NewsItem();
                item.setTitle(json.getString("news_title"));
                item.setId(json.getString("news_id"));
                item.setTime(json.getString("publish_time"));
                item.setDepartment(json.getString("department"));
                item.setSummary(json.getString("add_time"));
                item.setLink(json.getString("browse_count"));
                item.setCategory(json.getString("content_url"));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Every call creates a new thread and replaces loadThread, so onResume checks isAlive before
     * it calls this.
     */
    private void startLoading() {
        loadingDialog.show();
        loadThread = new Thread(new SearchResultPageLoader(this));
        loadThread.start();
    }

    // lets the loader thread fetch a page
    static ArrayList<NewsItem> loadPage(NewsSearchResultAty aty, int pageNum) {
        return aty.fetchPage(pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.news_search_title_left_button_layout:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search_result);
        // Trimming makes keywords with surrounding spaces search the same; the launching intent
        // must carry a keyword extra, since a null would fail here.
        keyword = getIntent().getStringExtra("keyword").trim();
        backButton = (ImageButton) findViewById(R.id.news_search_title_left_button_layout);
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.loading, null);
        listView = (ListView) findViewById(R.id.lv_news_search_result);
        resultCountView = (TextView) findViewById(R.id.tv_news_search_result_count);
        loadingDialog = DialogFactory.createLoadingDialog(this);
        backButton.setOnClickListener(this);
        adapter = new NewsListAdapter(this, items);
        // The footer is added before setAdapter, as ListView required before API 19.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        // the loading footer has no news item
        if (arg2 >= items.size()) {
            return;
        }
        String s_url = items.get(arg2).getCategory();
        String title = items.get(arg2).getTitle();
        Intent in = new Intent(NewsSearchResultAty.this,
                NewsContentAty.class);
        in.putExtra("contentUrl", s_url);
        in.putExtra("newsTitle", title);
        startActivity(in);
    }

    public void onPause() {
        super.onPause();
        com.c.a.f.b("SplashScreen");
        com.c.a.f.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.f.a("SplashScreen");
        com.c.a.f.b(this);
        // Loads only while nothing is shown and no loader is running, so coming back to the screen
        // after results have arrived does not reload them.
        if (items == null || items.size() == 0) {
            if (loadThread == null || !loadThread.isAlive()) {
                totalNum = 0;
                pageSize = 0;
                pageIndex = 0;
                startLoading();
            }
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (items != null && items.size() != 0
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            if (items.size() < totalNum) {
                startLoading();
            } else if (items.size() == totalNum) {
                Toast.makeText(this, "已加载完所有数据", Toast.LENGTH_SHORT).show();
                this.listView.removeFooterView(footerView);
            }
        }
    }

}
