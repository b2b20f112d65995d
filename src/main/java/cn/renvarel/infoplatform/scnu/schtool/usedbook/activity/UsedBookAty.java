/*
 * Activity that lists used books page by page, with a loading footer under the rows, and opens the
 * search, publish, detail and manage screens. startLoading runs a UsedBookListLoader on its own
 * thread, with UsedBookListHandler as the message handler; fetchPage posts the search fields with
 * a page number and turns the JSON reply into row maps. totalNum, set by fetchPage and reset in
 * onResume, is what onScrollStateChanged compares the shown book count against to load more or
 * stop.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.SearchResultAdapter;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

import com.c.a.f;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsedBookAty extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	// 元件
	ListView listView;// 列表对象
	ImageButton backButton;
	ImageButton searchButton;
	ImageButton addButton;
	ImageButton manageButton;

	View moreView;
	Button shareButton;
	Button requireButton;
	PopupWindow morePopup;

	List books; // 显示到UI上的bookList
	List pendingBooks; // 从网络上下载回来的bookList

	SearchResultAdapter adapter;
	View footerView; // 底部待加载更多view
	/**
	 * keyword, ubType, orderType and searchType are sent with every page request in fetchPage;
	 * nothing in this class changes them from these defaults.
	 */
	String keyword = ""; // 关键词
	String ubType = "0"; // 书籍类型
	String orderType = "1"; // 排序类型
	String searchType = "1"; // 搜索类型
	int pageNum = 0; // 页数
	int pageSize = 0; // 页大小
	int totalNum = 0; // 总条数

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.usedbook_title_left_button_layout:
			this.finish();
			break;
		case R.id.usedbook_title_search_topic:
			// 进入书籍搜索页面
			intent = new Intent(this, UsedbookSearchAty.class);
			// Request codes 501, 605 and 403 tell onActivityResult which screen returned; only 605
			// and 403 are acted on there.
			startActivityForResult(intent, 501);
			break;
		case R.id.usedbook_title_add_topic// 进入书籍发布页面
		:
			intent = new Intent(this, UsedBookPublicAty.class);
			startActivityForResult(intent, 605);
			break;
		case R.id.usedbook_title_manage_topic:
			// The isShowing check keeps an open popup from being shown again; it appears 1 px
			// right and 3 px below the anchor's bottom-left corner.
			if (!morePopup.isShowing()) {
				morePopup.showAsDropDown(v, 1, 3); // 显示在控件的左下方
			}
			break;
		case R.id.btn_usedbook_more_share:
			morePopup.dismiss();
			intent = new Intent(UsedBookAty.this,
					UsedBookManageListAty.class);
			// The share and require buttons open the same manage list, with type "1" and "2"
			// respectively.
			intent.putExtra("type", "1");
			startActivityForResult(intent, 403);
			break;
		case R.id.btn_usedbook_more_require:

			morePopup.dismiss();
			intent = new Intent(UsedBookAty.this,
					UsedBookManageListAty.class);
			intent.putExtra("type", "2");
			startActivityForResult(intent, 403);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usedbook); // 加载主页面
		listView = (ListView) this.findViewById(R.id.lv_usedbook); // 取得列表对象

		backButton = (ImageButton) this
				.findViewById(R.id.usedbook_title_left_button_layout);
		searchButton = (ImageButton) this
				.findViewById(R.id.usedbook_title_search_topic);
		addButton = (ImageButton) this
				.findViewById(R.id.usedbook_title_add_topic);
		manageButton = (ImageButton) this
				.findViewById(R.id.usedbook_title_manage_topic);

		moreView = LayoutInflater.from(this).inflate(
				R.layout.usedbook_manage_more, null);
		shareButton = (Button) moreView
				.findViewById(R.id.btn_usedbook_more_share);
		requireButton = (Button) moreView
				.findViewById(R.id.btn_usedbook_more_require);

		books = new ArrayList(); // 实例化 需显示的book集合
		pendingBooks = new ArrayList();

		// 初始化ListView
		String[] from = { "bookname", "author", "publisher", "isbn", "addtime",
				"fee" }; // 每行显示哪些列
		int[] to = { R.id.usedbook_item_bookname, R.id.usedbook_item_author,
				R.id.usedbook_item_publisher, R.id.usedbook_item_isbn,
				R.id.usedbook_item_addtime, R.id.usedbook_item_fee };
		adapter = new SearchResultAdapter(UsedBookAty.this, books, from, to); // 数据适配器

		// 添加正在加载
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// The footer sits after all book rows, so its position equals books.size(); on older
		// Android versions it must be added before setAdapter or the call throws.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);// 为这个ListView设置桥接器

		morePopup = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the popup, or the back key, dismiss it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setAnimationStyle(android.R.style.Animation_Dialog); // 设置动画的样式
		morePopup.setTouchable(true);

		morePopup.update();

		listView.setOnItemClickListener(this); // 为列表的项目添加点击事件监听器
		listView.setOnScrollListener(this);

		searchButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		manageButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		requireButton.setOnClickListener(this);

		// Makes sure the four storage directories exist; mkdirs also creates missing parents, and
		// its result is not checked.
		File thumbDirFile = new File(UsedBookPaths.thumbDir);
		if (!thumbDirFile.exists()) {
			thumbDirFile.mkdirs();
		}
		File tempHistoryDirFile = new File(UsedBookPaths.tempHistoryDir);
		if (!tempHistoryDirFile.exists()) {
			tempHistoryDirFile.mkdirs();
		}
		File sendCompressDirFile = new File(UsedBookPaths.sendCompressDir);
		if (!sendCompressDirFile.exists()) {
			sendCompressDirFile.mkdirs();
		}
		File cameraTempDirFile = new File(UsedBookPaths.cameraTempDir);
		if (!cameraTempDirFile.exists()) {
			cameraTempDirFile.mkdirs();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取用户点击列表项
		// book集合的下标
		if (position >= books.size()) {
			return;
		}
		Map bookMap = (Map) books.get(position); // 取得用户所选的书籍
		Intent intent = new Intent(UsedBookAty.this,
				UsedBookDetailAty.class);
		intent.putExtra("contentid", (String) bookMap.get("contentid"));
		intent.putExtra("bookname", (String) bookMap.get("bookname"));
		intent.putExtra("author", (String) bookMap.get("author"));
		intent.putExtra("publisher", (String) bookMap.get("publisher"));
		intent.putExtra("isbn", (String) bookMap.get("isbn"));
		intent.putExtra("fee", (String) bookMap.get("fee"));
		intent.putExtra("imageurl", (String) bookMap.get("imageurl"));
		UsedBookAty.this.startActivity(intent); // 进入书籍详情页面
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UsedBookAty.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		f.b("SplashScreen");
		f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);

		// Runs on first start and again whenever the activity comes back with no books, such as
		// after a started screen returns; the counters are reset before reloading, and with books
		// present the footer is removed instead.
		if (books == null || books.size() == 0) {
			totalNum = 0;
			pageSize = 0;
			startLoading();
		} else {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a 401 from the manage list or a 603 from the publish page clears the adapter; a
		// result from the search page is ignored.
		if (requestCode == 403
				&& resultCode == 401) {
			adapter.clear();
		} else if (requestCode == 605
				&& resultCode == 603) {
			adapter.clear();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 实现分页加载
		if (books != null && books.size() != 0) {
			// Fires when scrolling stops with the last row visible; getCount includes the footer,
			// so with 20 books the check is last visible position 20. Below totalNum another page
			// loads; equal to it, a toast shows and the footer is removed.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				if (books.size() < totalNum) {
					startLoading();
				} else if (books.size() == totalNum) {
					Toast.makeText(UsedBookAty.this, "已加载完所有数据",
							Toast.LENGTH_SHORT).show();
					listView.removeFooterView(footerView);
				}
			}
		}
	}

	Thread loadThread; // 用户数据加载线程
	Handler handler = new UsedBookListHandler(this); // 处理加载结果的消息

	/**
	 * 开始加载工作
	 */
	private void startLoading() {
		// Only one loader thread runs at a time; a call while it is alive does nothing.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new Thread(new UsedBookListLoader(this));
			loadThread.start();
		}
	}

	/**
	 * 获取指定页的二手书列表
	 * 
	 * @param pageNum
	 *            页数
	 * @return 书籍列表，出错时为null
	 */
	final List fetchPage(int pageNum) {
		String returnValue;
		Map bookMap = null;
		JSONObject jsonObject;
		JSONArray jsonObjectList;
		// This local list shadows the pendingBooks field, which stays untouched; likewise the
		// pageNum parameter, not the field, is sent.
		List pendingBooks = new ArrayList();

		try {
			String[] propertyKeys = new String[] { "pageNum", "keyword",
					"searchType", "orderType", "ub_type" };
			String[] propertyValues = new String[] { pageNum + "", keyword,
					searchType, orderType, ubType };
			returnValue = new HttpClient()
					.post(propertyKeys,
							propertyValues,
							"http://campus-app.example/index.php/userbook_c/getUserBookTitle")
					.trim();
			// An empty reply, or one without the text totalNum, yields an empty list rather than
			// null.
			if (TextUtils.isEmpty(returnValue) || returnValue.indexOf("totalNum")==-1) {
				return pendingBooks;
			}
			jsonObject = new JSONObject(returnValue);
			// These set the shared totalNum and pageSize fields that onResume and
			// onScrollStateChanged also use.
			totalNum = jsonObject.getInt("totalNum"); // 取得总数量
			pageSize = jsonObject.getInt("pageSize"); // 取得页面大小

			// With totalNum 0 the list array is not read and an empty list is returned.
			if (totalNum != 0) { // 将返回的JSONObject对象封装的数据转为List集合
				jsonObjectList = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonObjectList.length(); i++) {
					jsonObject = jsonObjectList.getJSONObject(i);
					bookMap = new HashMap();
					bookMap.put("contentid", jsonObject.getString("ut_id"));
					bookMap.put("bookname", jsonObject.getString("ub_bookname"));
					bookMap.put("author", jsonObject.getString("ub_author"));
					bookMap.put("publisher",
							jsonObject.getString("ub_publisher"));
					bookMap.put("isbn", jsonObject.getString("ub_isbn"));
					bookMap.put("imageurl",
							jsonObject.getString("ub_tip_image1_url"));
					// Keeps the first 11 characters of the add time; a shorter value throws, and
					// the catch then returns null for the whole page.
					bookMap.put("addtime",
							jsonObject.getString("ut_addtime")
									.subSequence(0, 11));
					bookMap.put("publish_type",
							jsonObject.getString("ub_type"));
					bookMap.put("feetype", jsonObject.getString("ut_feetype"));

					String temp = jsonObject.getString("ut_fee");
					// A bare "元" or a fee of "0.0" is shown as "0 元".
					if ("元".equals(temp.trim())) {
						temp = "0 元";
					} else if (temp.trim().startsWith("0.0")) {
						temp = "0 元";
					}
					bookMap.put("fee", temp);
					pendingBooks.add(bookMap);
				}
			}
			return pendingBooks;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
			/* 加载失败 */
		}
	}

}
