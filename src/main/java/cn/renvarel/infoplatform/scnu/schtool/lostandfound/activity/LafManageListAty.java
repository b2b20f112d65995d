/*
 * Lists the user's own lost or found posts, chosen by the type extra, and deletes the rows they
 * check. onCreate starts a LoadMyLafTitlesTask thread behind a loading dialog, and parseList turns
 * the reply into row maps while updating pageSize and totalCount. The delete button shows a
 * confirm dialog only when some row is checked. deleteSelectedItems then joins the checked ids
 * into one comma-separated string for a DeleteLafThread. When changed is true, leaving by the back
 * button or key returns result 302, so the main list clears and reloads.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafManageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LafManageListAty extends Activity implements View.OnClickListener {
	Dialog loadingDialog;
	ImageButton leftButton, rightButton;
	TextView titleView;
	ListView listView;
	AlertDialog confirmDialog;
	String TAG = LafManageListAty.class.getSimpleName() + "--";
	List items;
	LafManageAdapter adapter;
	Handler handler = new ManageListHandler(this);
	Thread loadThread;
	int totalNum = 0, pageSize = 0, totalCount = 0;
	AdapterView.OnItemClickListener itemClickListener = new ManageListItemClickListener(
			this);

	// 收集选中条目的id，用逗号连接后交给删除线程
	static void deleteSelectedItems(LafManageListAty aty) {
		aty.loadingDialog.show();
		// The checked states come from a static LafManageAdapter method, keyed by row position, so
		// each checked position must still match the same entry in items.
		Set set = LafManageAdapter.getCheckedStates().keySet();
		StringBuilder builder = new StringBuilder();
		if (builder.length() > 0) {
			builder.delete(0, builder.length());
		}
		// Example: positions 0 and 2 checked, with ids 7 and 9, build "7,9,"; the trailing comma
		// is removed below, so "7,9" is sent.
		for (Integer position : (Set<Integer>) set) {
			if ((Boolean) LafManageAdapter.getCheckedStates().get(position)) {
				builder.append((String) ((Map) aty.items.get(position.intValue())).get("laf_id"));
				builder.append(",");
			}
		}
		Log.i("laf", aty.TAG + "StringBuilder--" + builder.toString());
		// With nothing checked the builder stays empty and no delete thread starts.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
			new DeleteLafThread(aty, builder).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laf_manage_list);
		listView = (ListView) findViewById(R.id.lv_laf_manage_list);
		leftButton = (ImageButton) findViewById(R.id.laf_title_left_button_layout);
		rightButton = (ImageButton) findViewById(R.id.laf_title_right_button_layout);
		titleView = (TextView) findViewById(R.id.tv_laf_manage_title);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// 根据type设置标题：我发布的失物或我发布的招领
		Intent intent = getIntent();
		// "1" selects the lost title; any other value, including a missing extra, gets the found
		// title.
		type = intent.getStringExtra("type");
		if ("1".equals(type)) {
			titleView.setText("我发布的失物");
		} else {
			titleView.setText("我发布的招领");
		}

		items = new ArrayList();

		// 初始化提示框
		confirmDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("确定要删除所选条目吗？")
				.setPositiveButton("确定", new ManageDeleteConfirmListener(this))
				.setNegativeButton("取消", new ManageCancelListener(this))
				.create();

		// 初始化加载框
		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadData();
	}

	final void loadData() {
		if (loadThread == null || !loadThread.isAlive()) {
			loadingDialog.show();
			// 加入新线程加载我的失物招领数据
			loadThread = new Thread(new LoadMyLafTitlesTask(this));
			loadThread.start();
		}
	}

	/**
	 * @param str
	 *            服务器返回的json
	 * @return 列表
	 * @throws JSONException
	 */
	final List parseList(String str) throws JSONException {
		List result = new ArrayList();

		JSONObject json = new JSONObject(str);
		pageSize = json.getInt("pageSize");
		totalCount = json.getInt("totalNum");
		// A total of zero or less skips the list key and returns an empty list, never null.
		if (totalCount > 0) {
			JSONArray array = json.getJSONArray("list");
			JSONObject object;
			String[] sake = { "", "", "", "", "", "" };
			String[] keys = { "laf_id", "laf_title", "is_exist_image",
					"publish_time", "comment_count", "browse_count" };
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				Map map = new HashMap();
				// Each row map keeps the six server keys as they came; deleteSelectedItems reads
				// laf_id from these maps.
				for (int j = 0; j < keys.length; j++) {
					map.put(keys[j], object.getString(keys[j]));
				}
				result.add(map);
			}
			return result;
		} else {
			return result;
		}
	}

	String type = "";
	boolean changed = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laf_title_left_button_layout:
			// Result 302 is set only when changed is true, and it tells LafAty to clear and reload
			// its list.
			if(changed){
				setResult(302, getIntent());
			}
			finish();
			break;
		case R.id.laf_title_right_button_layout:
			// The confirm dialog opens only if a checked-state map exists, at least one value in
			// it is true, and the list is not empty.
			if (LafManageAdapter.getCheckedStates() == null
					|| !LafManageAdapter.getCheckedStates().containsValue(true)
					|| items.size() <= 0) {
				Toast.makeText(this, "亲,您没有选择任何条目哦!", Toast.LENGTH_SHORT).show();
			} else {
				confirmDialog.show();
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The back key follows the same rule as the title back button, and then passes the key
			// to the superclass.
			if(changed){
				setResult(302, getIntent());
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
