/*
 * Shows the weekly timetable as seven pages, one per weekday, in a ViewPager under a day bar whose
 * highlight image slides to the selected day. onCreate reads the "timetable" preferences and
 * either prompts for an import when nothing is saved or starts loading. It then wires the title
 * buttons, day labels and pager. Course data comes from worker threads that are given handler to
 * report back. refreshTimetable empties the pages and reruns CheckCurriculumRunnable, and
 * openSwitchCourse passes the same source string on to the course switcher.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.CourseFetchThread;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.CourseLoadThread;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.TabClickListener;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.TabCursorListener;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.TabPagerAdapter;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.WeekUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachManageTimeTable extends FragmentActivity {
	private static final String TAG = TeachManageTimeTable.class.getSimpleName();
	/**
	 * Label ids in Monday-to-Sunday order. The array index is also the pager page that each label
	 * switches to.
	 */
	private int[] dayTextIds = {R.id.time_table_tv_time_table_monday,R.id.time_table_tv_time_table_tuesday,R.id.time_table_tv_time_table_wednesday,R.id.time_table_tv_time_table_thursday,R.id.time_table_tv_time_table_friday,R.id.time_table_tv_time_table_saturday,R.id.time_table_tv_time_table_sunday};
	private ImageView weekbarSelected;
	TextView[] dayTextViews;
	List courses;
	private int currentIndex;
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	private SharedPreferences prefs;
	String fromSource;// 自主导入，已有数据或者从主页获取数据
	int currentDay;
	/**
	 * barWidth is the highlight image's width in pixels, and barOffset centers it within one
	 * seventh of the screen width.
	 */
	private float barWidth, barOffset;
	private TextView termInfoView;
	private ImageButton leftButton,rightButton;
	
	/**
	 * Worker threads started in loadTimetable are given this handler to report back through.
	 */
	@SuppressLint("HandlerLeak")
    Handler handler = new TimeTableHandler(this);
	JwcScraper repository;
	Dialog loadingDialog;
	String stuNo;
	/**
	 * Picks the loader from fromSource. "home" and "widget" load saved data, but only when the
	 * saved_info preference is non-empty, while "teachmanage" fetches fresh data for stuNo.
	 */
	final void loadTimetable(){
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (fromSource.equals("home")||fromSource.equals("widget")) {
			String saved_info = prefs.getString("saved_info", "");
			// 从主页获取数据
			if (!TextUtils.isEmpty(saved_info)) {
				// 如果有已保存的数据，就加载数据
				CourseLoadThread loadThread = new CourseLoadThread(this, handler);
				loadThread.start();
			}
		} else if (fromSource.equals("teachmanage")) {
			// 自主爬取数据
			CourseFetchThread fetchThread = new CourseFetchThread(this, stuNo, handler);
			fetchThread.start();
		}
	}

	private void bindDayViews() {
		// Must run before setupPager, which attaches a click listener to each of these views.
		dayTextViews = new TextView[7];
		for (int i = 0; i < 7; i++) {
			dayTextViews[i] = (TextView) findViewById(dayTextIds[i]);
		}
		termInfoView = (TextView)findViewById(R.id.time_table_tv_time_table_title_term_info);
	}

	/**
	 * Each day label jumps the pager to its own page. The page-change listener moves the highlight
	 * using the offset and width from onCreate, so those must be computed before this runs.
	 */
	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.time_table_viewPager_time_table);
		courses = new ArrayList();
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), courses);
		for (int i = 0; i < 7; i++) {
			dayTextViews[i].setOnClickListener(new TabClickListener(viewPager, i));
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabCursorListener(this, dayTextViews, weekbarSelected,
		        currentIndex, barOffset, barWidth));
	}

	// 在后台线程中执行课表任务
	static void startTimetableTask(TeachManageTimeTable table) {
		// Passes false to CheckCurriculumRunnable, where refreshTimetable passes true.
		new Thread(new CheckCurriculumRunnable(table, false)).start();
	}

	// 打开切换课程界面，并传递来源
	static void openSwitchCourse(TeachManageTimeTable table) {
		Intent intent = new Intent(table, TeachManageSwitchCourse.class);
		intent.putExtra("from", table.fromSource);
		table.startActivity(intent);
	}

	// 确认后重新导入课表
	final void showRefreshDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("重新从教务系统导入课表？")
				.setPositiveButton("确定", new RefreshConfirmListener(this)).setNegativeButton("取消", null).show();
	}

	// 清空已显示的七天（翻页器重新取页），再从教务系统重新导入
	final void refreshTimetable() {
		courses.clear();
		viewPager.setAdapter(pagerAdapter);
		new Thread(new CheckCurriculumRunnable(this, true)).start();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teachmanage_timetable);
		prefs = getSharedPreferences("timetable", Context.MODE_PRIVATE);
		fromSource = getIntent().getStringExtra("from");
		currentDay = prefs.getInt("currentDay", WeekUtils.currentWeekIndex());
		repository = new JwcScraper();
		stuNo = JwcScraper.studentNo;
		loadingDialog = DialogFactory.createLoadingDialog(this);
		String saved_info = prefs.getString("saved_info", null);
		// A null or empty value both count as no imported timetable.
		if (saved_info == null || saved_info.equals("")) {
			// 如果sharedpreference里没有data则进行提示
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示").setMessage("童鞋！你还没导入课表哦，是否马上导入？").setPositiveButton("确定", new ImportPromptClickListener(this))
			        .show();
		}else {
			loadTimetable();
		}
		weekbarSelected = (ImageView) findViewById(R.id.time_table_iv_time_table_weekbar_selected);
		// The bitmap is decoded only to read its pixel width.
		barWidth = BitmapFactory.decodeResource(getResources(), R.drawable.time_table_ic_weekbar_selected).getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The integer division happens first. On a 1080-pixel-wide screen each day cell is 1080 /
		// 7 = 154 pixels, and with a 100-pixel bar the offset is (154 - 100) / 2 = 27.
		barOffset = (float) ((metrics.widthPixels / 7) - barWidth) / 2;
		Matrix matrix = new Matrix();
		// Only a translation is set, which places the highlight at barOffset inside the first
		// cell.
		matrix.postTranslate(barOffset, 0);
		weekbarSelected.setImageMatrix(matrix);
		leftButton = (ImageButton) findViewById(R.id.teachmanage_timetable_title_left_button_layout);
		leftButton.setOnClickListener(new TimeTableBackListener(this));
		rightButton = (ImageButton) findViewById(R.id.teachmanage_timetable_title_right_button_layout);
		rightButton.setOnClickListener(new SwitchCourseClickListener(this));
		findViewById(R.id.teachmanage_timetable_title_refresh_button).setOnClickListener(new RefreshClickListener(this));
		// Must run before termInfoView is used below and before setupPager.
		bindDayViews();
		//为日期条加上学年学期信息
		String termString = prefs.getString("term", "");
		String termNum = prefs.getString("term_num", "");
		// The term label is shown only when both the year and the term number were saved.
		// Otherwise it is removed from the layout with GONE.
		if (!termString.equals("")&&!termNum.equals("")) {
			termInfoView.setText("("+termString+"学年 "+"第"+termNum+"学期 )");
			termInfoView.setVisibility(View.VISIBLE);
		}else {
			termInfoView.setVisibility(View.GONE);
		}
		setupPager();
		new Thread(new CountLoginRunnable(this)).start();
	}

}
