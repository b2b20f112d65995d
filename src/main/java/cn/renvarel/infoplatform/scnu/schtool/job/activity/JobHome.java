/*
 * Hosts the job module as four tabs: careertalk, recruit, part-time and favorites. Each tab is an
 * activity launched through TabHost, with an inflated label as its indicator. onCreate sets a
 * custom title bar, publishes this instance and the tab host and widget as static fields, adds the
 * tabs in order, selects the first and colours the tab backgrounds. Tab switches go to
 * HomeTabChangeListener, and the title's left button goes to HomeBackListener.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

public class JobHome extends TabActivity {

	/**
	 * 全局变量：Home上下文（类似于Java的this，但是是指外部类）
	 */
	public static JobHome instance = null;

	/**
	 * 静态全局变量：分页宿主
	 */
	public static TabHost tabHost;

	/**
	 * 全局变量：工具栏按钮
	 */
	private LinearLayout titleLeftLayout;

	/**
	 * Static so other classes can reach the tab strip. It is set in onCreate and stays null until
	 * then.
	 */
	public static TabWidget tabWidget;

	/**
	 * 全局变量：tab索引。其实是没有用的
	 */
	int tabIndex = 0;

	/**
	 * Each label is the same job_home_label layout inflated separately, because one view cannot be
	 * the indicator of two tabs.
	 */
	View careertalkLabel;
	View recruitLabel;
	View parttimeLabel;
	View favoriteLabel;

	/**
	 * 全局变量：title的左键监听器
	 */
	View.OnClickListener titleLeftClickListener = new HomeBackListener(this);

	/**
	 * 更新tab颜色
	 */
	static void updateTabColors() {
		// Loops over every indicator and greys only the one at the current index. For example,
		// with tab 2 selected, indicators 0, 1 and 3 turn white. It reads the static tabHost, so
		// it works only after onCreate has set it.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			if (tabHost.getCurrentTab() == i) {
				// 选中时灰色背景
				v.setBackgroundColor(Color.rgb(200, 200, 200));
			} else {
				// 白色背景
				v.setBackgroundColor(Color.rgb(255, 255, 255));
			}
		}
	}

	/**
	 * 构造流程
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters below: the custom title feature is requested before setContentView, and
		// its layout is set after it, as Android requires.
		super.onCreate(savedInstanceState);
		// 定义包括titlebar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置主页视界
		setContentView(R.layout.job_home);
		// 设置titlebar的样式
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.job_home_title);

		// Published before any tab is added, so tab activities started during setup can already
		// reach JobHome.instance.
		instance = this;

		tabHost = getTabHost();
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		titleLeftLayout = (LinearLayout) findViewById(R.id.job_title_left_button_layout);

		careertalkLabel = LayoutInflater.from(this).inflate(R.layout.job_home_label, null);
		ImageView icon1 = (ImageView) careertalkLabel.findViewById(R.id.home_label_icon);
		icon1.setImageResource(R.drawable.job_tab1_icon);
		TextView title1 = (TextView) careertalkLabel.findViewById(R.id.home_label_text);
		title1.setText("宣讲");

		recruitLabel = LayoutInflater.from(this).inflate(R.layout.job_home_label, null);
		ImageView icon2 = (ImageView) recruitLabel.findViewById(R.id.home_label_icon);
		icon2.setImageResource(R.drawable.job_tab2_icon);
		TextView title2 = (TextView) recruitLabel.findViewById(R.id.home_label_text);
		title2.setText("招聘");

		parttimeLabel = LayoutInflater.from(this).inflate(R.layout.job_home_label, null);
		ImageView icon3 = (ImageView) parttimeLabel.findViewById(R.id.home_label_icon);
		icon3.setImageResource(R.drawable.job_tab3_icon);
		TextView title3 = (TextView) parttimeLabel.findViewById(R.id.home_label_text);
		title3.setText("兼职");

		favoriteLabel = LayoutInflater.from(this).inflate(R.layout.job_home_label, null);
		ImageView icon4 = (ImageView) favoriteLabel.findViewById(R.id.home_label_icon);
		icon4.setImageResource(R.drawable.job_tab4_icon);
		TextView title4 = (TextView) favoriteLabel.findViewById(R.id.home_label_text);
		title4.setText("收藏");

		Intent tab1Intent = new Intent();
		tab1Intent.setClass(this, JobTab1Careertalk.class);
		Intent tab2Intent = new Intent();
		tab2Intent.setClass(this, JobTab2Recruit.class);
		Intent tab3Intent = new Intent();
		tab3Intent.setClass(this, JobTab3Parttime.class);
		Intent tab4Intent = new Intent();
		tab4Intent.setClass(this, JobTab4Favorite.class);

		// The tags "tab1" to "tab4" and the order of addTab fix the tab indices 0 to 3 that
		// updateTabColors compares with getCurrentTab.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(careertalkLabel)
				.setContent(tab1Intent)); // content是点击切换所触发的
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(recruitLabel).setContent(tab2Intent));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(parttimeLabel)
				.setContent(tab3Intent));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(favoriteLabel)
				.setContent(tab4Intent));

		// 设置默认打开分页
		tabHost.setCurrentTab(0);
		tabWidget.setVisibility(View.VISIBLE);

		titleLeftLayout.setOnClickListener(titleLeftClickListener);

		// Called once here because the change listener is set only afterwards and fires only on
		// later switches. Without this call the initial selection would stay uncoloured.
		updateTabColors();

		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
	}
}
