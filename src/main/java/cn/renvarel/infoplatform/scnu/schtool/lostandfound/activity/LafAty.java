/*
 * Shows a paged list of lost-and-found titles, loaded by a SearchPageLoader thread and shown in a
 * ListView with a loading footer. onResume starts a fresh load when the list is empty.
 * onScrollStateChanged asks for more rows when scrolling stops on the last row and fewer than
 * totalNum items are held. fetchPage turns one JSON page into row maps and updates totalNum and
 * pageSize. The title buttons open search, publish and a popup with two manage entries. A publish
 * or manage screen that returns the agreed result code clears items, so the following onResume
 * reloads from scratch.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LafAty extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	// 顶部栏控件
	ImageButton leftButton, searchButton, newTopicButton, rightButton;
	// 下方控件
	ListView listView;
	// 其他的一些View
	View loadingView;
	PopupWindow morePopup;
	View moreView;
	Button foundButton, lostButton;
	RelativeLayout warnLayout;
	// 与网络交互时用于判断是否还需要请求服务器
	int pageSize, totalNum;
	Thread loadThread;
	// 列表数据
	List items, cachedList;
	LafListAdapter adapter;
	// 处理从服务器取得数据的Handler
	Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laf);
		// 初始化View
		loadingView = getLayoutInflater().inflate(R.layout.loading, null);
		listView = (ListView) findViewById(R.id.lv_laf);
		warnLayout = (RelativeLayout) findViewById(R.id.rlty_laf_warn);
		leftButton = (ImageButton) findViewById(R.id.laf_title_left_button_layout);
		searchButton = (ImageButton) findViewById(R.id.laf_title_search_layout);
		newTopicButton = (ImageButton) findViewById(R.id.laf_title_new_topic_layout);
		rightButton = (ImageButton) findViewById(R.id.laf_titleright_layout);

		// 更多弹窗前布局
		moreView = LayoutInflater.from(this)
				.inflate(R.layout.laf_manage_more, null);
		foundButton = (Button) moreView.findViewById(R.id.btn_laf_more_found);
		lostButton = (Button) moreView.findViewById(R.id.btn_laf_more_lost);

		// 初始化列表
		listView.addFooterView(loadingView);
		// items is shared by the adapter, the scroll check and onItemClick; clearing it in
		// onActivityResult empties the list and makes the next onResume reload.
		items = new ArrayList();
		// The six map keys are paired by position with the six view ids below, so the two arrays
		// must be edited together and kept in the same order.
		adapter = new LafListAdapter(this, items, new String[] { "title",
				"nickName", "talk", "view","imageExist", "time" }, new int[] {
				R.id.lost_and_found_lv_item_title_tv,
				R.id.lost_and_found_lv_item_nickname_tv,
				R.id.lost_and_found_lv_item_talk_tv,
				R.id.lost_and_found_lv_item_view_tv,
				R.id.lost_and_found_image_tv,
				R.id.lost_and_found_lv_item_time_tv });

		// The footer was added before setAdapter, which older ListView versions require for
		// addFooterView to take effect.
		listView.setAdapter(adapter);

		// 设置监听器
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		newTopicButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// 弹窗
		morePopup = new PopupWindow(moreView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is needed for the popup to close on an outside touch or the back
		// key; without it, setOutsideTouchable has no effect on older platform versions.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		morePopup.setTouchable(true);
		morePopup.update();

		foundButton.setOnClickListener(this);
		lostButton.setOnClickListener(this);

		// The four image cache directories from LafConstants are created here if missing, so the
		// other lost-and-found screens can write into them.
		File tempFile = new File(LafConstants.imageTempDir);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}

		tempFile = new File(LafConstants.imageSendTempDir);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}

		tempFile = new File(LafConstants.thumbTitleDir);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}

		tempFile = new File(LafConstants.contentImageDir);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
	}

	// 加入新线程加载更多内容
	private void loadData() {
		// A new loader thread starts only if none was started yet or the last one has finished, so
		// scroll events that arrive while a page is loading start nothing.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new Thread(new SearchPageLoader(this));
			loadThread.start();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);

		// A non-empty list means rows are already shown, so only the footer is dropped; an empty
		// list (first launch, or cleared by onActivityResult) resets the counters and loads again.
		if (adapter != null && items.size() != 0) {
			listView.removeFooterView(loadingView);
		} else {
			totalNum = 0;
			pageSize = 0;
			loadData();
		}

	}

	// 从服务器取得一页数据
	final List fetchPage(int page) throws JSONException {
		// Posts an empty keyword and the given page number, and returns null rather than a list
		// when the reply is null or has no totalNum key.
		List result = new ArrayList();
		HttpClient http = new HttpClient();
		String url = "http://campus-info.example/index.php/lostandfound_c/getLAFTitleV2";
		String[] keys = { "keyword", "pageNum" };
		String[] values = { "", page + "" };
		String jsonString = http.post(keys, values, url);
		// 只记录是否存在登录key，不输出其内容
		Log.i("test", "key--"
				+ (MyApplication.getInstance().getLoginKey() != null ? "***" : "null"));
		// A JSON object reply starts with a brace, so a present key is found at index 1 or later
		// and the check passes; any reply without the key gives null.
		if (jsonString != null && jsonString.indexOf("totalNum") > 0) {
			JSONObject json = new JSONObject(jsonString);
			totalNum = json.getInt("totalNum");
			pageSize = json.getInt("pageSize");
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map map = new HashMap();
				String nickName = object.getString("user_nickname");
				// A non-empty nickname gets a label prefix, and an empty one is stored as it came.
				if (nickName != null & nickName.length() > 0) {
					map.put("nickName", "昵称: " + nickName);
				} else {
					map.put("nickName", nickName);
				}
				map.put("title", object.getString("laf_title"));
				map.put("talk", object.getString("comment_count"));
				map.put("view", object.getString("browse_count"));
				map.put("imageExist", object.getString("is_exist_image"));
				map.put("time", object.getString("publish_time"));
				// id and type are stored but not shown in the row; onItemClick reads id to open
				// the detail screen.
				map.put("id", object.getString("laf_id"));
				map.put("type", object.getString("laf_type"));
				result.add(map);
			}
			return result;
		} else {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.laf_title_left_button_layout:
			finish();
			break;
		case R.id.laf_title_search_layout:
			// SearchDialogAty is given the class name of the screen that should show the search
			// results.
			intent = new Intent(this, SearchDialogAty.class);
			intent.putExtra("targetClassName",
					LafSearchResultAty.class.getName());
			startActivity(intent);
			break;
		case R.id.laf_title_new_topic_layout:
			// Request code 405 is matched in onActivityResult together with result code 401.
			startActivityForResult(new Intent(this, LafPublishAty.class),
					405);
			break;
		case R.id.laf_titleright_layout:
			// Keeps a second tap on the button from showing the popup again while it is open.
			if (!morePopup.isShowing()) {
				morePopup.showAsDropDown(v, 3, 3);
			}
			break;
		case R.id.btn_laf_more_found:
			morePopup.dismiss();
			intent = new Intent(LafAty.this, LafManageListAty.class);
			// LafManageListAty reads this type extra for its title ("1" lost, anything else
			// found); if it returns result 302, this list is cleared.
			intent.putExtra("type", "2");
			startActivityForResult(intent,
					303);
			break;
		case R.id.btn_laf_more_lost:
			morePopup.dismiss();
			intent = new Intent(LafAty.this, LafManageListAty.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent,
					303);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only clears the list; the reload happens in onResume, which runs after this callback and
		// then finds items empty.
		if (requestCode == 405
				&& resultCode == 401) {
			// 清空列表，回到页面时重新加载
			items.clear();
		}else if (requestCode == 303
				&& resultCode == 302) {
		
				items.clear();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);

	}

	// 监听事件——列表滑动
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 监听事件——列表滑动状态改变
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging starts only when scrolling stops with the last adapter position visible; getCount
		// includes the footer, so with 20 rows the count is 21 and the last position is 20.
		if (items != null && items.size() != 0) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 获取最后一次可见的Item
				int lastVisibleItem = view.getLastVisiblePosition();
				if (lastVisibleItem == view.getCount() - 1) {
					// Example: with totalNum 35 and 20 items held, another page is requested; once
					// 35 are held, the footer is removed instead.
					if (items.size() < totalNum) {
						loadData();
					} else {
						Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
						listView.removeFooterView(loadingView);
					}
				}
			}
		}
	}

	// ListView的Item被点击时调用
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// sid stays -1 if the position has no row (the footer, for example), the map has no id, or
		// the id is not numeric, and then no screen opens.
		int sid = -1;
		String title = "";
		try {
			Map map = (Map) items.get(position);
			sid = Integer.parseInt((String) map.get("id"));
			title = (String) map.get("title");

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sid > 0) {
			Intent intent = new Intent(this,
					LafContentAty.class);
			intent.putExtra("id", sid);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

}
