/*
 * Lists the user's own used-book posts and deletes the checked ones. onCreate calls startLoading,
 * which runs UsedBookManageLoader on a background thread unless an earlier load thread is still
 * alive. parseBooks turns a JSON list into maps keyed like the entries of items. The handler and
 * the listeners are constructed with this activity. The delete button opens a confirm dialog only
 * when BookManageAdapter's shared checked map holds a true value. deleteSelected joins the chosen
 * content ids for UsedBookDeleteThread. When changed is true, leaving by the back key or the title
 * button returns result code 401 with the original intent.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.BookManageAdapter;

import com.c.a.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info 我的旧书管理界面
 */
public class UsedBookManageListAty extends Activity implements View.OnClickListener {
	// 页码
	int pageIndex = 0;
	// 列表数据
	List items = new ArrayList();
	// 列表控件
	ListView listView;
	// 標題控件
	TextView titleView;
	// 加载线程
	Thread loadThread;
	// 加载页面
	Dialog loadingDialog;
	// 适配器
	BookManageAdapter selection;
	// 删除提示
	AlertDialog deleteDialog;
	// 标题栏按钮
	ImageButton leftButton;
	/**
	 * Title-bar delete button; onClick checks the selection before showing deleteDialog.
	 */
	ImageButton rightButton;
	// 列表类型标识
	String listType;
	// 完成标识
	boolean changed = false;
	// 数据更新Handler
	Handler handler = new UsedBookManageHandler(this);
	// 条目点击事件监听器
	AdapterView.OnItemClickListener itemClickListener = new UsedBookManageItemClickListener(
			this);

	/**
	 * 解析Json图书列表,解析内容详情中的图书列表
	 * 
	 * @param books
	 *            Json字符串
	 * @return 解析后的数据
	 */
	static List parseBooks(String books) throws JSONException {
		// Returns an empty list, never null, when totalNum is 0 or less. In that case "list" is
		// never read, so it may be absent.
		List temp = new ArrayList();
		JSONObject totalNumObject = new JSONObject(books);
		// getInt and getString throw JSONException when a key is missing, so one incomplete entry
		// aborts the whole parse and no partial list is returned. Example:
		// {"totalNum":2,"list":[two objects]} yields two maps.
		int num = totalNumObject.getInt("totalNum");
		if (num > 0) {
			JSONArray array = totalNumObject.getJSONArray("list");
			int len = array.length();
			for (int i = 0; i < len; i++) {
				HashMap book = new HashMap();
				JSONObject contentJsonObject = array.getJSONObject(i);
				// Server field names are mapped to the keys the list code reads. For example,
				// ut_id becomes contentid, which deleteSelected later joins.
				book.put("contentid", contentJsonObject.getString("ut_id"));
				book.put("topic_type", contentJsonObject.getString("ub_type"));
				book.put("bookname", contentJsonObject.getString("ub_bookname"));
				book.put("author", contentJsonObject.getString("ub_author"));
				book.put("publisher", contentJsonObject.getString("ub_publisher"));
				book.put("isbn", contentJsonObject.getString("ub_isbn"));
				book.put("imagethumb",
						contentJsonObject.getString("ub_tip_image1_url"));
				book.put("addtime", contentJsonObject.getString("ut_addtime"));
				book.put("browsenum", contentJsonObject.getString("ut_browsenum"));
				book.put("feetype", contentJsonObject.getString("ut_feetype"));
				book.put("fee", contentJsonObject.getString("ut_fee"));
				temp.add(book);
			}
		}
		return temp;
	}

	/**
	 * 删除选中的条目，选中条目的id以逗号分隔
	 */
	static void deleteSelected(UsedBookManageListAty aty) {
		aty.loadingDialog.show();
		// Keys of the checked map are positions in items. Only entries mapped to true contribute,
		// so the map must match the current list.
		Set set = BookManageAdapter.getCheckedMap().keySet();
		StringBuilder ids = new StringBuilder();
		if (ids.length() > 0) {
			ids.delete(0, ids.length());
		}
		for (Integer position : (Set<Integer>) set) {
			if ((Boolean) BookManageAdapter.getCheckedMap().get(position)) {
				ids.append((String) ((Map) aty.items.get(position.intValue())).get("contentid"));
				ids.append(",");
			}
		}
		// The trailing comma is dropped before the thread starts. Example: positions whose ids are
		// "a" and "c" build "a,c," and then "a,c", in the map's key order.
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
			new UsedBookDeleteThread(aty, ids).start();
		}
	}

	/**
	 * 执行加载更多
	 */
	final void startLoading() {
		// Skips the call while a previous load thread is alive, so repeated triggers neither start
		// parallel loads nor reshow the dialog.
		if (loadThread == null || !loadThread.isAlive()) {
			loadingDialog.show();// 加载界面
			loadThread = new Thread(new UsedBookManageLoader(this));
			loadThread.start();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.usedbook_title_left_button_layout:

			// 401 is returned only when changed is true; otherwise the default result stands.
			if (changed)
				setResult(401, getIntent());
			finish();
			break;
		case R.id.usedbook_title_right_button_layout:
			// 点击删除按钮，如果没有选中任何条目，则提示用户
			if (BookManageAdapter.getCheckedMap() == null
					|| !BookManageAdapter.getCheckedMap().containsValue(true)
					|| items.size() <= 0) {
				// Reached when the checked map is null, has no true value, or items is empty. The
				// null test comes first because the map is used again in the next test.
				Toast.makeText(this, "亲,您没有选择任何条目哦!", Toast.LENGTH_SHORT)
						.show();
			} else {
				deleteDialog.show();
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usedbook_manage_list);

		listView = (ListView) findViewById(R.id.lv_usedbook_manage_list);
		leftButton = (ImageButton) findViewById(R.id.usedbook_title_left_button_layout);
		rightButton = (ImageButton) findViewById(R.id.usedbook_title_right_button_layout);
		titleView = (TextView) findViewById(R.id.tv_usedbook_manage_title);
		// The dialog must exist before startLoading, which shows it.
		loadingDialog = DialogFactory.createLoadingDialog(this);

		Intent intent = getIntent();
		listType = intent.getStringExtra("type");
		// 发布管理:"1"
		if ("1".equals(listType)) {
			// "1" marks the published-items list; for other types the layout's own title stays.
			titleView.setText("我发布的分享");
		}

		// 获取图书列表
		startLoading();

		// The buttons are handled by listener objects given this activity; the dialog is shown
		// only from onClick.
		deleteDialog = new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("确定要删除所选条目吗？")
				.setPositiveButton("确定", new UsedBookManageConfirmListener(this))
				.setNegativeButton("取消", new UsedBookManageCancelListener(this))
				.create();
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the title button, including the 401 result when changed is true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (changed)
				setResult(401, getIntent());
			finish();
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
	public void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);
	}

}
