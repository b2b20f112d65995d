/*
 * Loads the courses of a switched timetable on a background thread while a loading dialog shows.
 * The launch source and two preference files decide between two paths. SwitchCourseLoadThread
 * reads the saved copy, while SwitchCourseLoader loads by student number; both get the same
 * handler.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.SwitchCourseAdapter;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.SwitchCourseLoadThread;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.SwitchCourseLoader;

public class TeachManageSwitchCourse extends Activity {
	
	private ImageButton backButton;
	ListView courseList;
	LinearLayout courseLayout;
	RelativeLayout warningLayout;
	SwitchCourseAdapter courseAdapter;
	Dialog loadingDialog;
	/** SharedPreference **/
	private SharedPreferences prefs;
	
	/**
	 * A field initializer, so the handler exists before onCreate passes it to a loader.
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new SwitchCourseHandler(this);
	
	/*
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teachmanage_switchcourse);
		
		backButton = (ImageButton) findViewById(R.id.teachmanage_switch_title_left_button_layout);
		courseList = (ListView) findViewById(R.id.time_table_lv_show_switch_course_list);
		courseLayout = (LinearLayout) findViewById(R.id.time_table_ll_show_switch_course);
		warningLayout = (RelativeLayout) findViewById(R.id.time_table_rl_show_switch_course_warning);
		// "switch_timetable" holds the isSaved flag and the stu_no that the saved data belongs to.
		// That stu_no is compared with "saved_info" from the separate "timetable" file.
		prefs = getSharedPreferences("switch_timetable", Context.MODE_PRIVATE);
		
		Intent timetableIntent = getIntent();
		String from = timetableIntent.getStringExtra("from");
		// The student whose timetable is kept ("saved_info"), or an empty string when none is.
		String stuNo = getSharedPreferences("timetable", Context.MODE_PRIVATE).getString("saved_info", "");
		loadingDialog = DialogFactory.createLoadingDialog(this);
		// Shown before either loader starts, so it covers the whole load.
		loadingDialog.show(); 
		// A missing "from" extra throws here. Only launches from home or widget with saved data of
		// that student use the saved path; all others load by student number.
		if((from.equals("home") || from.equals("widget")) && prefs.getBoolean("isSaved", false) && stuNo.equals(prefs.getString("stu_no", ""))) {
			new SwitchCourseLoadThread(TeachManageSwitchCourse.this, handler).start(); 
		} else {
			// This path receives the student number, which is the empty string when nothing is
			// kept.
			new SwitchCourseLoader(TeachManageSwitchCourse.this, stuNo, 
					handler).start();
		}
		
		backButton.setOnClickListener(new SwitchCourseBackListener(
				TeachManageSwitchCourse.this));
		
	}
}
