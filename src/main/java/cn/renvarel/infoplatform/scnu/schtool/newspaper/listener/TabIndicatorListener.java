/*
 * Keeps tab labels and a sliding indicator in step with a ViewPager. Each page selection resets
 * the first three labels' colour and schedules a runnable for the chosen tab 150 ms later. It also
 * slides the indicator from the previous tab to the new one.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.listener;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

/**
 * Moves the tab indicator when the selected page changes.
 */
public final class TabIndicatorListener implements ViewPager.OnPageChangeListener {
	
	public TabIndicatorListener(Context context ,TextView[] tabs, ImageView indicator, int currectIndex, float moveWidth, float textWidth) {
		this.context = context;
		this.tabs = tabs;
		tabCount = 3;
		this.indicator = indicator;
		currentIndex = currectIndex;
		float horizontalSpacing = 2 * moveWidth;
		// One tab step is textWidth plus moveWidth on each side, e.g. moveWidth 20 and textWidth
		// 60 give a step of 100.
		tabWidth = horizontalSpacing + textWidth;
	}
	
	private int currentIndex;
	private float tabWidth;
	private Context context;
	TextView[] tabs;
	private int tabCount;
	private ImageView indicator;

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int pageIndex) {

		for (int i = 0 ; i < tabCount ; i++) {
			tabs[i].setTextColor(context.getResources().getColor(R.color.blue_title));
		}
		Handler handler = new Handler();
		Runnable r = new SelectedTabRunnable(this, pageIndex);
		handler.postDelayed(r, 150L);
		// Built before currentIndex changes, so a move from tab 0 to tab 2 with step 100 slides
		// from 0 to 200.
		Animation animation = new TranslateAnimation(tabWidth * currentIndex, tabWidth * pageIndex, 0, 0);
		currentIndex = pageIndex;
		// Fill-after keeps the indicator at its end offset once the slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(150L);
		indicator.startAnimation(animation);
	}
}
