/*
 * Shows the teaching-management menu with tiles for scores, CET results and the timetable, plus a
 * back button. Tapping scores shows the loading dialog and starts a background check; the other
 * tiles open their own screens directly. onCreate routes every click to this activity, so onClick
 * tells the views apart by id.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

/**
 * 教务管理类
 */
public class TeachManage extends Activity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 成绩,四级,课程表布局
	 */
	LinearLayout scoreLayout, cetLayout, timetableLayout;
	/**
	 * 从课库传过来的数据
	 */
	private String studentPassword;
	String studentNo;
	private int evaluation;
	JwcScraper session;
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	Dialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_teachmanage_score:
			// The dialog is shown on the UI thread before the check starts on its own thread, so
			// it is visible while the check runs.
			loadingDialog.show();
			new Thread(new TeachManageCheckRunnable(this)).start();
			break;

		case R.id.llyt_teachmanage_cet:
			Intent ResultIntent = new Intent(TeachManage.this,
					TeachManageCET.class);
			startActivity(ResultIntent);
			break;
		case R.id.library_title_left_button_layout:
			this.finish();
			break;
		case R.id.llyt_teachmanage_timetable:
			Intent timetableIntent = new Intent(TeachManage.this,
					TeachManageTimeTable.class);
			timetableIntent.putExtra("stu_no", studentNo);
			// 来自教务宝典
			timetableIntent.putExtra("from", "teachmanage");
			startActivity(timetableIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Built as a field initializer, so it exists before onCreate runs and before any click.
	 */
	Handler handler = new TeachManageHandler(this);

	/** 界面初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.teachmanage);
		// 获取所传参数
		Intent intent = this.getIntent();
		// The student number comes from JwcScraper's static field, not from the intent. The
		// password and the value under the key "evalaute" do come from extras, with 0 when that
		// key is absent.
		studentNo = JwcScraper.studentNo;
		studentPassword = intent.getStringExtra("stu_psw");
		evaluation = intent.getIntExtra("evalaute", 0);
		backButton = (ImageButton) findViewById(R.id.library_title_left_button_layout);
		scoreLayout = (LinearLayout) findViewById(R.id.llyt_teachmanage_score);
		cetLayout = (LinearLayout) findViewById(R.id.llyt_teachmanage_cet);
		timetableLayout = (LinearLayout) findViewById(R.id.llyt_teachmanage_timetable);
		scoreLayout.setOnClickListener(this);
		cetLayout.setOnClickListener(this);
		timetableLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 初始化请求类
		session = new JwcScraper();
		// Created last in onCreate; the score branch of onClick relies on it being non-null.
		loadingDialog = DialogFactory.createLoadingDialog(this);
		
	}

	

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// These calls mirror the ones in onResume, with their order reversed.
		com.c.a.f.b("SplashScreen"); // （注意：统一activity时，必须与进入时关键字一致）
		com.c.a.f.a(this);
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}

	

}
