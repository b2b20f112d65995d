/*
 * Opens the notice list screen: onCreate binds the list and back button, prepares an empty notice
 * list and a private preferences handle, then shows a loading dialog and starts a NoticeLoadThread
 * given this activity. The list, adapter, counters, preferences and handler are package-visible
 * fields, and the handler is a NoticeListHandler also built with this activity. The back button is
 * the only click onClick acts on.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeManageAty extends Activity implements View.OnClickListener {

	static final String TAG = NoticeManageAty.class.getSimpleName() + "--";

	ListView noticeListView;

	ImageButton backButton;

	List<Map<String, String>> noticeList;

	SimpleAdapter adapter;

	Dialog loadingDialog;

	/**
	 * Both counters start at zero and nothing in this class changes them.
	 */
	int totalNum = 0;

	int pageSize = 0;

	SharedPreferences prefs;

	/**
	 * Created when the activity is constructed, so it already exists before onCreate starts the
	 * loading thread.
	 */
	Handler handler = new NoticeListHandler(this);

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.notice_title_left_button_layout:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_manage);

		// findview
		noticeListView = (ListView) findViewById(R.id.lv_notification_list);
		backButton = (ImageButton) findViewById(R.id.notice_title_left_button_layout);
		loadingDialog = DialogFactory.createLoadingDialog(this);

		// obj init
		prefs = getSharedPreferences("", Context.MODE_PRIVATE);
		noticeList = new ArrayList();

		// listener
		backButton.setOnClickListener(this);

		// data load
		loadingDialog.show();
		(new NoticeLoadThread(this)).start();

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
}
