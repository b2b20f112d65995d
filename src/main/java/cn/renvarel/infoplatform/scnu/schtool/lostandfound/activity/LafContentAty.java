/*
 * Shows one lost-and-found post and its replies. onCreate reads the post id, shows a loading
 * dialog and starts a ContentLoader thread. parseContent turns the server JSON into one row map
 * for the post followed by one map per reply. The post row carries up to three image URLs with
 * local cache paths, and any image not yet cached is downloaded. The reply button starts a
 * ReplyThread with the trimmed text.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafContentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LafContentAty extends Activity implements View.OnClickListener {
	ListView contentList;
	EditText replyInput;
	Button replyButton;
	ImageButton leftButton;
	List items;
	LafContentAdapter adapter;
	Thread loadThread;
	Handler handler = new ContentHandler(this);
	/**
	 * Post id from the intent, or -1 when the extra is missing.
	 */
	int id;
	static final String TAG = LafContentAty.class.getSimpleName() + "--";
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laf_content);

		Intent intent = getIntent();
		id = intent.getIntExtra("id", -1);

		contentList = (ListView) findViewById(R.id.lv_laf_content);
		replyInput = (EditText) findViewById(R.id.et_laf_reply);
		replyButton = (Button) findViewById(R.id.btn_laf_reply);
		leftButton = (ImageButton) findViewById(R.id.laf_title_left_button_layout);

		loadingDialog = DialogFactory.createLoadingDialog(this);

		replyButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		loadData();

	}

	final void loadData() {
		// The dialog is shown only when a new thread actually starts, so a call made while loading
		// does nothing.
		if (loadThread == null || !loadThread.isAlive()) {
			loadingDialog.show();
			loadThread = new Thread(new ContentLoader(this));
			loadThread.start();
		}
	}

	// 解析从服务器取得的数据
	static List parseContent(String jsonString) throws JSONException {
		// getString and getJSONArray throw JSONException when a key is missing, so a reply lacking
		// any expected field fails the whole parse.
		List result = new ArrayList();
		JSONObject json = new JSONObject(jsonString);
		JSONArray array = json.getJSONArray("list");

		// 添加楼主内容
		Map map = new HashMap();
		map.put("content", json.getString("laf_content"));
		map.put("time", json.getString("publish_time"));
		String nickName = json.getString("user_nickname");
		if (nickName != null && nickName.length() > 0) {
			map.put("nickName", "昵称: " + nickName);
		} else {
			map.put("nickName", nickName);
		}
		map.put("floor", "楼主");

		// 添加图片
		for (int i = 1; i <= 3; i++) {
			String imagePath = json.getString("tip_image" + i + "_url");
			if (imagePath != null && imagePath.length() > 0) {
				map.put("image" + i, imagePath);
				String imageName = imagePath.substring(
						imagePath.lastIndexOf("/") + 1, imagePath.length());
				String path = LafConstants.thumbTitleDir + imageName;
				File destFile = new File(path);
				map.put("image" + i + "path", destFile.toString());
				if (!destFile.exists()) {
					new FileDownloader();
					FileDownloader.download(imagePath, destFile);
				}
			}
		}
		result.add(map);
		// 添加评论
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			map = new HashMap();
			map.put("content", object.getString("lm_content"));
			map.put("time", object.getString("leave_time"));
			nickName = object.getString("user_nickname");
			if (nickName != null && nickName.length() > 0) {
				map.put("nickName", "昵称: " + nickName);
			} else {
				map.put("nickName", nickName);
			}
			// The post itself is row 1, so floors start at 2: the first reply (i = 0) gets 2 plus
			// the floor suffix.
			map.put("floor", i + 2 + "楼");
			result.add(map);
		}
		return result;
	}

	// 监听器
	public void onClick(View v) {
		String content;
		switch (v.getId()) {
		case R.id.laf_title_left_button_layout:
			finish();
			break;
		case R.id.btn_laf_reply:
			content = replyInput.getText().toString().trim();
			// An empty or whitespace-only reply is not sent; the hint asks for text instead.
			if ("".equals(content)) {
				replyInput.setHint("请输入回复内容");
			} else {
				new ReplyThread(this, content).start();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, and the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
