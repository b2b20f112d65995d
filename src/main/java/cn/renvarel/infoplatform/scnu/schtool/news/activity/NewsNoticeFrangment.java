/*
 * Shows one paged news list, picked by an article type, with a loading footer under it. The list
 * is first filled from a serialized cache file named by the cache key, while a background thread
 * started in onCreate fetches page data. Scrolling to the bottom starts another thread for the
 * next page as long as the list is shorter than the server's total. Pages come from an HTTP
 * request whose JSON reply is turned into NewsItem objects, and that parse also updates totalNum
 * and pageSize. When the fragment is destroyed, the first 20 items are written back to the cache
 * file.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsItem;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsListAdapter;

/**
 * 新闻列表，创建fragment时需要传入各自的articleType
 */
@SuppressLint({ "Instantiatable", "ValidFragment" })
public class NewsNoticeFrangment extends Fragment implements OnClickListener,
        OnScrollListener, OnItemClickListener {
    ListView listView;
    NewsListAdapter adapter;
    // At most one loader runs at a time: both onCreate and the scroll handler start a new thread
    // only when this one is null or finished.
    Thread loadThread;
    View footerView;
    // totalNum and pageSize are overwritten by every parsed page on the loader thread and read by
    // the scroll handler on the UI thread; totalNum decides whether more pages remain.
    int totalNum = 0;
    int pageSize = 0;
    int extraCount = 0;
    private String articleType = "";
    private String spareA = "";
    private String spareB = "";
    private String spareC = "";
    private String spareD = "";
    String cacheKey = "";
    // Backing list of the adapter, so it is what the list shows and what onItemClick indexes into.
    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    ArrayList<NewsItem> cachedItems = new ArrayList<NewsItem>();
    Handler uiHandler = new NewsNoticeHandler(this);

    // The framework needs this public no-argument constructor when it recreates the fragment; the
    // lint suppression on the class covers the two-argument one.
    public NewsNoticeFrangment() {
    }

    public NewsNoticeFrangment(String articleType, String cacheKey) {
        this.articleType = articleType;
        this.cacheKey = cacheKey;
    }

    // lets the loader threads fetch a page
    static ArrayList<NewsItem> loadPage(NewsNoticeFrangment fragment, int pageNum) {
        return fragment.fetchPage(pageNum);
    }

    /**
     * 解析页面为文章列表
     */
    private ArrayList<NewsItem> parseNewsList(String results)
            throws JSONException {
        ArrayList<NewsItem> list = new ArrayList<NewsItem>();
        JSONObject obj = new JSONObject(results);
        // {"totalNum":xx,"pageSize":10,"list":[{"news_id":14187,"news_title":"微型电影_x000D_\r..."},...{}]}
        totalNum = obj.getInt("totalNum");
        pageSize = obj.getInt("pageSize");
        if (totalNum > 0) {
            JSONArray items = obj.getJSONArray("list");
            // Fields go into setters with other names: add_time into summary, browse_count into
            // link, and content_url into category, which onItemClick later reads as the article
            // URL. A missing key throws JSONException, and fetchPage then returns an empty list
            // for the whole page.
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

    private ArrayList<NewsItem> fetchPage(int pageNum) {
        ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
        HttpClient client = new HttpClient();
        // Sends the page number and the article type as request parameters; a null or empty reply,
        // or one that fails to parse, yields an empty list rather than an exception.
        String results = client
                .request(new String[] { "pageNum", "articleType" },
                        new String[] { "" + pageNum, articleType },
                        "http://news-api.example/index.php/news_c/reNewsTitleV2");
        try {
            if (!TextUtils.isEmpty(results)) {
                newsItems = parseNewsList(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsItems;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 生成主界面并绑定控件
         */
        View view = inflater.inflate(R.layout.news_notice, container, false);
        listView = (ListView) view.findViewById(R.id.lv_news_title);
        // The footer is added before setAdapter, which ListView required before API 19.
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        /**
         * 应用缓存目录读取缓存
         */
        ArrayList<NewsItem> loadedItems = new ArrayList<NewsItem>();
        ObjectInputStream ois = null;
        FileInputStream in = null;
        try {
            // Same path that onDestroy writes to; a missing or empty file leaves the list
            // unchanged.
            File cacheFile = new File(getActivity().getCacheDir()
                    + "/infoplatform/scnu/news/" + cacheKey);
            if (cacheFile.exists() && cacheFile.length() > 0) {
                in = new FileInputStream(cacheFile);
                ois = new ObjectInputStream(in);
                // Unchecked cast of the serialized list; a file in another format throws, is
                // logged, and the view is returned without cached items.
                loadedItems = (ArrayList<NewsItem>) ois.readObject();
                if (loadedItems.size() > 0) {
                    // shown at once: the load thread started in onCreate writes cachedItems
                    adapter.addItems(loadedItems);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counters restart at zero, so the scroll handler sees no remaining pages until a reply
        // has been parsed.
        totalNum = 0;
        pageSize = 0;
        // Created here because onCreate runs before onCreateView, which both attaches and fills
        // this adapter.
        adapter = new NewsListAdapter(getActivity(), items);
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new NewsNoticeLoadThread(this);
            loadThread.start();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onResume() {
        super.onResume();
        com.c.a.f.a("MainScreen");
    }

    @Override
    public final void onPause() {
        super.onPause();
        com.c.a.f.b("MainScreen");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // the loading footer has no news item
        if (position >= items.size()) {
            return;
        }
        // category holds the article's content_url, as set in parseNewsList.
        String s_url = items.get(position).getCategory();
        Intent in = new Intent(getActivity(), NewsContentAty.class);
        String title = items.get(position).getTitle();
        in.putExtra("contentUrl", s_url);
        in.putExtra("newsTitle", title);
        startActivity(in);

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Acts only when scrolling stops with the last row visible; getCount includes the footer,
        // so while the footer is attached this means the footer is on screen. Example: totalNum 35
        // with 20 items starts a page load, 35 items shows the done toast and drops the footer,
        // and more items than totalNum does neither.
        if (items != null && items.size() != 0
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            // 开启线程加载下一页
            if (items.size() < totalNum) {
                if (loadThread == null || !loadThread.isAlive()) {
                    loadThread = new Thread(new NewsNoticePageLoader(this));
                    loadThread.start();
                }
            } else if (items.size() == totalNum) {
                Toast.makeText(getActivity(), "已加载完所有数据", Toast.LENGTH_SHORT).show();
                this.listView.removeFooterView(footerView);
            }
        }
    }

    @Override
    public final void onDestroy() {
        /**
         * 应用缓存目录保存缓存
         */
        if (items.size() >= 20) {
            ObjectOutputStream oos = null;
            FileOutputStream out = null;
            try {
                // 取前20条最新的保存
                ArrayList<NewsItem> oneBigList = new ArrayList<NewsItem>();
                for (int i = 0; i < 20; i++) {
                    oneBigList.add(items.get(i));
                }
                File cacheFile = new File(getActivity().getCacheDir()
                        + "/infoplatform/scnu/news/" + cacheKey);
                // Creates the cache subdirectory on the first save; later saves overwrite the same
                // file.
                cacheFile.getParentFile().mkdirs();
                out = new FileOutputStream(cacheFile);
                oos = new ObjectOutputStream(out);
                oos.writeObject(oneBigList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
    }

}
