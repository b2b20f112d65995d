/*
 * Hosts two swipeable pages, current borrowings and borrowing history, under two tappable tabs,
 * with a sliding indicator image and a logout action. onCreate first sets the indicator's starting
 * offset. Then initTabs fills tabViews, and initViewPager attaches the tab listeners, the adapter
 * and LibraryMyselfPageListener. Only after that are the two fragments added to the list the
 * adapter already holds. Logout blanks five keys in the shared preference file and closes the
 * screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.BorrowPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我->借阅，历史
 * */
public class LibraryMyselfFragmentAty extends FragmentActivity implements
		View.OnClickListener {

	// 声明控件的操作数据域
	ViewPager viewPager;
	ImageButton backButton;
	/**
	 * Filled by initTabs in tabIds order, so index 0 is current borrowing and index 1 is history,
	 * matching the pager positions.
	 */
	TextView[] tabViews;
	TextView logoutView;

	// 频道的选项卡的ID
	int[] tabIds = { R.id.tv_library_myself_current_borrow,
			R.id.tv_library_myself_borrwo_history };

	// Fragment的adapter和数据源
	List fragments;
	BorrowPagerAdapter pagerAdapter;

	// 选项卡的选中指示图标
	ImageView channelView;
	// 选项卡的当前偏移量
	int selectedIndex;
	// 选项卡的图标的宽度
	float tabWidth;
	// 选项卡的移动初始偏移量
	float offsetX;

	// preference
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	CipherHelper crypto;

	// 初始化选项卡控件
	private void initTabs() {

		int length = tabIds.length;
		tabViews = new TextView[length];
		for (int i = 0; i < length; i++) {

			tabViews[i] = (TextView) findViewById(tabIds[i]);
		}
	}

	/**
	 * 初始化ViewPager及其适配器.
	 */
	private void initViewPager() {

		// Must run after initTabs, because it reads tabViews.
		int length = tabIds.length;
		for (int i = 0; i < length; i++) {
			tabViews[i].setOnClickListener(this);
		}

		// 初始化ViewPager及其适配器
		viewPager = (ViewPager) findViewById(R.id.vp_library_myself);
		fragments = new ArrayList();
		pagerAdapter = new BorrowPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		// Tab 0 is colored white here as the starting highlight, before any fragment is in the
		// list.
		viewPager.setCurrentItem(0);
		tabViews[viewPager.getCurrentItem()].setTextColor(Color.WHITE);

		// 设置pager监听,从而跟随滑动而改变选项卡的高亮部分
		viewPager.setOnPageChangeListener(new LibraryMyselfPageListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llyt_library_myself_title_back:
			this.finish();
			break;
		case R.id.tv_library_myself_current_borrow:
			// Tab taps select pages 0 and 1, which matches the order the fragments are added in
			// onCreate.
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_library_myself_borrwo_history:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_library_logout:
			//清空信息
			preferencesEditor.putString("2nObqhsDXFE", "");
			preferencesEditor.putString("O5mbb6rh", "");
			preferencesEditor.putString("xmwl2cS", "");
			preferencesEditor.putString("hhjxiHcMTc", "");
			preferencesEditor.putString("hds8qYMCn", "");
			preferencesEditor.commit();
			
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.library_myself);

		backButton = (ImageButton) findViewById(R.id.llyt_library_myself_title_back);
		backButton.setOnClickListener(this);

		logoutView = (TextView) findViewById(R.id.tv_library_logout);
		logoutView.setOnClickListener(this);

		// 初始化选项卡图标的位置
		channelView = (ImageView) findViewById(R.id.iv_library_myself_channel_selected);
		// Pixel width of the indicator bitmap, decoded from the drawable resource just to read its
		// size.
		tabWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.newspaper_ic_channel_selected).getWidth();
		DisplayMetrics dm = new DisplayMetrics();

		// 获取当前屏幕的宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 获得选项卡标签的偏移量.
		offsetX = (screenWidth / 2 - tabWidth) / 2;
		// 创建一个矩阵
		Matrix matrix = new Matrix();
		// 设置偏移的矩阵
		matrix.postTranslate(offsetX, 0);
		channelView.setImageMatrix(matrix);

		// ViewPager以及其适配器的初始化
		initTabs();
		initViewPager();

		// fragment添加进adapter中
		fragments.add(new BorrowedFragment());
		fragments.add(new LibraryHistoryFragment());
		pagerAdapter.notifyDataSetChanged();

		// SharedPerfernces获取
		preferences = this.getSharedPreferences("qph3obVjUi2bbrxv",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		crypto = new CipherHelper();
	}

}
