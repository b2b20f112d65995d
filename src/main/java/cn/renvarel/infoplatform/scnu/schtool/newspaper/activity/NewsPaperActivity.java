/*
 * Newspaper screen that pages through three channel fragments. onCreate chooses the warning or
 * content layout by network state and centres a selection indicator under the first of three
 * equal-width tabs. It then calls initTabs, initViewPager and loadChannels in that order. Each
 * step relies on the one before: the tabs must exist before their listeners are attached, and the
 * channel list is created in initViewPager before loadChannels fills it.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter.NewsPaperPagerAdapter;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.listener.PageClickListener;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.listener.TabIndicatorListener;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.ui.ChannelFragmentFactory;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级界面，报刊的Activity类。
 */
public class NewsPaperActivity extends FragmentActivity {

	/* 界面组件 */
	private ViewPager viewPager;
	private ImageView indicatorImage;
	private TextView[] channelTabs;
	private ImageButton leftButton;
	/**
	 * Order sets the tab index: 0 theme, 1 most, 2 journal. The same index is used for the pager
	 * page and the channel id minus one.
	 */
	private int[] channelTabIds = new int[] {
			R.id.tv_news_paper_channel_theme,
			R.id.tv_news_paper_channel_most,
			R.id.tv_news_paper_channel_journal };
	private LinearLayout contentLayout;
	private RelativeLayout warningLayout;
	/* 业务变量 */
	private int currentIndex;
	private float indicatorWidth;
	private float indicatorOffset;
	private List channels;
	private NewsPaperPagerAdapter pagerAdapter;

	/**
	 * 初始化标签
	 */
	private void initTabs() {
		// The fixed count 3 must match channelTabIds and the loops in initViewPager and
		// loadChannels.
		channelTabs = new TextView[3];
		for (int i = 0; i < 3; i++) {
			channelTabs[i] = (TextView) findViewById(channelTabIds[i]);
		}
	}

	/**
	 * 关联标签与Viewpager，并初始化Viewpager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_news_paper);
		channels = new ArrayList();
		pagerAdapter = new NewsPaperPagerAdapter(getSupportFragmentManager(), channels);
		for (int i = 0; i < 3; i++) {
			// Each tab jumps the pager to its own index i when clicked.
			channelTabs[i].setOnClickListener(new PageClickListener(viewPager, i));
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// -1 is 0xFFFFFFFF, opaque white, which marks the selected tab.
		channelTabs[viewPager.getCurrentItem()]
				.setTextColor(-1);
		// The listener gets currentIndex, offset and width as values at this moment, so
		// indicatorOffset and indicatorWidth must be computed in onCreate before this runs.
		viewPager.setOnPageChangeListener(new TabIndicatorListener(
				this, channelTabs, indicatorImage, currentIndex,
				indicatorOffset, indicatorWidth));
	}

	/**
	 * 加载各板块
	 */
	private void loadChannels() {
		for (int i = 0; i < 3; i++) {
			// Channel ids are the strings "1", "2" and "3", one for each tab index 0 to 2.
			channels.add(ChannelFragmentFactory.newInstance((i + 1) + ""));
		}
		// The adapter is told about the change because the fragments were added after setAdapter.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newspaper_activity_news_paper);

		this.contentLayout = (LinearLayout) findViewById(R.id.ll_news_paper);
		this.warningLayout = (RelativeLayout) findViewById(R.id.rl_news_paper_warning_page);
		// Only visibility depends on the network check; the tabs and pager are still built either
		// way.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.warningLayout.setVisibility(View.VISIBLE);
		} else {
			this.contentLayout.setVisibility(View.VISIBLE);
		}

		this.leftButton = (ImageButton) findViewById(R.id.news_paper_title_left_button_layout);
		this.leftButton.setOnClickListener(new CloseNewsPaperListener(this));

		// 初始化移动的位置
		indicatorImage = (ImageView) findViewById(R.id.iv_news_paper_channel_selected);
		// The indicator bitmap is decoded here only to read its width in pixels.
		indicatorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.newspaper_ic_channel_selected).getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;
		// Centres the indicator within one third of the screen. For example, with screenW 1080 and
		// a width of 120, the offset is (360 - 120) / 2 = 120. screenW / 3 is integer division, so
		// 1000 gives 333.
		indicatorOffset = (screenW / 3 - indicatorWidth) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		// The image matrix shifts the indicator from the left edge to sit under the first tab.
		indicatorImage.setImageMatrix(matrix);

		initTabs();
		initViewPager();
		loadChannels();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}
}
