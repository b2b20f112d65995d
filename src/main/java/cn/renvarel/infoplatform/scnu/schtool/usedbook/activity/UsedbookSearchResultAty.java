/*
 * Shows search results page by page. onResume starts the first load when the list is empty. After
 * that, stopping a scroll at the last row starts further loads until books holds totalNum entries.
 * startLoading runs SearchPageLoader on its own thread, one at a time. fetchBooks requests a page
 * with the keyword and search type that UsedbookSearchAty passed in, records totalNum and
 * pageSize, and turns the JSON list into maps keyed for the adapter and the detail screen. Tapping
 * a row opens UsedBookDetailAty with that row's fields.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.SearchResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsedbookSearchResultAty extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    ImageButton backButton;
    TextView titleView;

    ListView listView;
    View footerView;
    SearchResultAdapter adapter;
    Dialog loadingDialog;
    /**
     * books is the list the adapter displays; onItemClick indexes it by row position.
     */
    List books;
    List pendingBooks;
    String keyword = "";
    /**
     * orderType is sent as the "ub_type" parameter and sortOrder as "orderType", so the names
     * cross over.
     */
    String orderType = "0";
    String searchType = "1";
    String sortOrder = "1";
    int pageCount = 0;
    int pageSize = 0;
    /**
     * totalNum and pageSize are set from each reply, and onResume resets them to 0 before a fresh
     * load.
     */
    int totalNum = 0;
    Thread loadThread;
    View moreView;
    Handler handler = new SearchResultHandler(this);

    private void startLoading() {
        // A call made while a load is still running is ignored, so repeated scrolls never start a
        // second request at the same time.
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new Thread(new SearchPageLoader(this));
            loadThread.start();
        }
    }

    final List fetchBooks(int pageNo) {
        List books = new ArrayList();
        try {
            HttpClient httpHelper = new HttpClient();
            // The page number is sent first. A null reply would make trim throw, and the method
            // would then return null.
            String jsondata = httpHelper.request(new String[] { "pageNum", "keyword", "searchType", "orderType", "ub_type" }, new String[] { pageNo + "", keyword, searchType, sortOrder, this.orderType },
                    "http://usedbook-api.example/index.php/userbook_c/getUserBookTitle").trim();
            // A reply without "totalNum" yields an empty list rather than null, so a bad reply and
            // a thrown exception give different results.
            if (!TextUtils.isEmpty(jsondata) && jsondata.indexOf("totalNum") != -1) {
                JSONObject jsonObject = new JSONObject(jsondata);
                totalNum = jsonObject.getInt("totalNum");
                pageSize = jsonObject.getInt("pageSize");
                // A totalNum of 0 returns before "list" is read, so that key may be absent for an
                // empty search.
                if (totalNum == 0)
                    return books;
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    Map book = new HashMap();
                    book.put("contentid", data.getString("ut_id"));
                    book.put("bookname", data.getString("ub_bookname"));
                    book.put("author", data.getString("ub_author"));
                    book.put("publisher", data.getString("ub_publisher"));
                    book.put("isbn", data.getString("ub_isbn"));
                    book.put("imageurl", data.getString("ub_tip_image1_url"));
                    // Only the first 11 characters of the add time are kept. A shorter value
                    // throws, and the whole page becomes null.
                    book.put("addtime", data.getString("ut_addtime").subSequence(0, 11));
                    book.put("publish_type", data.getString("ub_type"));
                    book.put("feetype", data.getString("ut_feetype"));
                    book.put("fee", data.getString("ut_fee"));
                    books.add(book);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing key in one entry, discards the whole page.
            books = null;
        }
        return books;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usedbook_title_left_button_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usedbook);

        backButton = (ImageButton) findViewById(R.id.usedbook_title_left_button_layout);
        listView = (ListView) findViewById(R.id.lv_usedbook);
        moreView = LayoutInflater.from(this).inflate(R.layout.usedbook_manage_more, null);
        titleView = (TextView) findViewById(R.id.tv_usedbook_title);
        loadingDialog = DialogFactory.createLoadingDialog(this);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        searchType = intent.getStringExtra("searchtype");

        titleView.setText("搜索结果");

        books = new ArrayList();
        pendingBooks = new ArrayList();
        adapter = new SearchResultAdapter(this, books, new String[] { "bookname", "author", "publisher", "isbn", "addtime", "fee" }, new int[] { R.id.usedbook_item_bookname,
                R.id.usedbook_item_author, R.id.usedbook_item_publisher, R.id.usedbook_item_isbn, R.id.usedbook_item_addtime, R.id.usedbook_item_fee });

        footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
        // The footer is added before setAdapter, as older Android versions require. It is not
        // selectable, so row taps map straight onto books.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Map book = (Map) books.get(position);
        Intent intent = new Intent(this, UsedBookDetailAty.class);
        // Seven fields go to the detail screen as String extras; addtime is not among them.
        for (String key : new String[] { "contentid", "bookname", "author", "publisher", "isbn", "fee", "imageurl" })
            intent.putExtra(key, (String) book.get(key));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity and still passes the key on to the default handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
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
        // An empty list means no page has loaded yet, so the counts are reset and the first load
        // starts behind the loading dialog. Otherwise the footer is removed whenever books exist.
        if (books == null || books.size() == 0) {
            totalNum = 0;
            pageSize = 0;
            loadingDialog.show();
            startLoading();
        } else {
            this.listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once scrolling stops at the last row
        if (books != null && books.size() != 0 && scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1)
            if (books.size() < this.totalNum) {
                // getCount includes the footer while it is attached. For example, 20 books of
                // totalNum 45 loads another page. 45 of 45 shows the all-loaded toast and drops
                // the footer. More books than totalNum does nothing.
                startLoading();
            } else if (books.size() == this.totalNum) {
                Toast.makeText(this, "已加载完所有数据", 0).show();
                this.listView.removeFooterView(footerView);
            }
    }

}
