/*
 * Home tab of the school tools: it inflates a set of entry layouts, registers itself as the click
 * listener for each one, and opens the matching activity on a tap. Two entries are gated. The
 * timetable opens only when a saved timetable string exists in the "timetable" preferences;
 * otherwise it shows a dialog, built in onCreate, whose confirm button leads to login. The
 * teaching-management entry opens directly when JwcScraper.loggedIn is set, and otherwise goes
 * through the login screen with TeachManage as the target.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.bus.activity.BusAty;
import cn.renvarel.infoplatform.scnu.schtool.entrance.activity.NewStuEntranceActivity;
import cn.renvarel.infoplatform.scnu.schtool.express.activity.ExpressAty;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.job.activity.JobHome;
import cn.renvarel.infoplatform.scnu.schtool.library.activity.LibraryHome;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity.LafAty;
import cn.renvarel.infoplatform.scnu.schtool.news.activity.NewsAty;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.activity.NewsPaperActivity;
import cn.renvarel.infoplatform.scnu.schtool.schmap.activity.MapSchool;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManage;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity.TeachManageTimeTable;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.activity.UsedBookAty;

/**
 * Layout fields are assigned in onCreateView. The dialog is built in onCreate, which runs earlier
 * in the fragment lifecycle, so it exists before any click.
 */
public final class SchtoolFragment extends Fragment implements View.OnClickListener
{
	// 课程表
	LinearLayout timetableLayout;
	// 教务管理
	LinearLayout teachManageLayout;
	// 图书查询
	LinearLayout libraryLayout;
	// 新闻公告
	LinearLayout newsLayout;
	//随身阅读
	LinearLayout newspaperLayout;
	//迎新生
	LinearLayout entranceLayout;
	//失物招领
	LinearLayout lostAndFoundLayout;
	//二手交易
	LinearLayout usedBookLayout;
	//校园招聘
	LinearLayout jobLayout;
	// 饭菜排行
	LinearLayout fastFoodLayout;
	// 校车路线
	LinearLayout busLayout;
	// 校园地图
	LinearLayout schoolMapLayout;
	//快点快递
	LinearLayout expressLayout;

	// 无教务系统数据弹框提示
	AlertDialog timetableDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.tab2_schtool, container, false);

		timetableLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_timetable);
		teachManageLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_teachmanage);
		libraryLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_library);
		newsLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_news);
		newspaperLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_newspaper);
		entranceLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_entrance);
		lostAndFoundLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_lostandfound);
		usedBookLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_usedbook);
		jobLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_job);
		fastFoodLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_fastfood);
		busLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_bus);
		schoolMapLayout = (LinearLayout) rootView.findViewById(R.id.llyt_schtool_main_schmap);
		expressLayout = (LinearLayout)  rootView.findViewById(R.id.llyt_schtool_main_express);

		// Each entry needs this registration; a layout that is added to the layout file but not
		// wired here and in onClick does nothing when tapped.
		timetableLayout.setOnClickListener(this);
		teachManageLayout.setOnClickListener(this);
		libraryLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		newspaperLayout.setOnClickListener(this);
		entranceLayout.setOnClickListener(this);
		lostAndFoundLayout.setOnClickListener(this);
		usedBookLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
		fastFoodLayout.setOnClickListener(this);
		busLayout.setOnClickListener(this);
		schoolMapLayout.setOnClickListener(this);
		expressLayout.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The activity is already attached in onCreate, so the dialog can be built once and reused
		// for every timetable tap.
		timetableDialog = new AlertDialog.Builder(getActivity())
				.setTitle("温馨提示")
				.setMessage("还没有数据,要先去教务系统导入哦")
				.setPositiveButton("确认", new ImportConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).create();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		com.c.a.f.a("MainScreen");
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		com.c.a.f.b("MainScreen");
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent;

		// Dispatch is by view id, and an id that is not listed here falls through without any
		// action.
		switch (view.getId()) {
		// 课表
		case R.id.llyt_schtool_main_timetable:// 课表
			// Only whether saved_info is present is tested; its content is not read here.
			SharedPreferences preferences = getActivity().getSharedPreferences("timetable", Context.MODE_PRIVATE);
			String info = preferences.getString("saved_info", null);

			if (info != null) {
				// 已存有课程表信息，显示课程表
				intent = new Intent(getActivity(), TeachManageTimeTable.class);
				intent.putExtra("from", "home");
				startActivity(intent);
			} else {
				// The dialog's confirm button goes through ImportConfirmListener to the login
				// screen, while cancel only dismisses it.
				timetableDialog.show();
			}
			break;
		// 教务管理
		case R.id.llyt_schtool_main_teachmanage:// 教务管理
			// loggedIn is the static flag that LoginThread sets only on a SUCCESS result. A 204
			// result does not set it, so that user goes through the login screen again on the next
			// tap.
			if (JwcScraper.loggedIn) {
				// 已登陆
				startActivity(new Intent(getActivity(), TeachManage.class));
			} else {
				// 未登录，跳转到登录页面
				intent = new Intent(getActivity(), DigitalScnuLogin.class);
				// The login screen keeps this extra as targetClassName, and LoginHandler opens
				// that class after a successful login.
				intent.putExtra("target", TeachManage.class.getName());
				startActivity(intent);
			}
			break;
		case R.id.llyt_schtool_main_library:// 图书查询
			startActivity(new Intent(getActivity(), LibraryHome.class));
			break;
		case R.id.llyt_schtool_main_news:// 随身快报
			startActivity(new Intent(getActivity(), NewsAty.class));
			break;
		case R.id.llyt_schtool_main_newspaper:// 校报
			startActivity(new Intent(getActivity(), NewsPaperActivity.class));
			break;
		case R.id.llyt_schtool_main_entrance:// 迎新生
			startActivity(new Intent(getActivity(), NewStuEntranceActivity.class));
			break;
		case R.id.llyt_schtool_main_lostandfound:// 失物招领
			startActivity(new Intent(getActivity(), LafAty.class));
			break;
		case R.id.llyt_schtool_main_usedbook:// 二手交易
			startActivity(new Intent(getActivity(), UsedBookAty.class));
			break;
		case R.id.llyt_schtool_main_job:// 校园招聘
			startActivity(new Intent(getActivity(), JobHome.class));
			break;
		case R.id.llyt_schtool_main_fastfood:// 饭菜排行
			startActivity(new Intent(getActivity(), Fastfood.class));
			break;
		case R.id.llyt_schtool_main_bus:// 校车路线
			startActivity(new Intent(getActivity(), BusAty.class));
			break;
		// The express entry follows the same plain pattern as the other entries: a direct start
		// with no login check.
		case R.id.llyt_schtool_main_express:
			startActivity(new Intent(getActivity(), ExpressAty.class));
			break;
		case R.id.llyt_schtool_main_schmap:// 校园地图
			startActivity(new Intent(getActivity(), MapSchool.class));
			break;
		}

	}

}
