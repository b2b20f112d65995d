/*
 * Page-change listener for a tab strip of at least seven tabs: on each selection it turns every
 * tab's text to blue_title, posts a ResetTabColorTask that recolors the selected tab 200 ms later,
 * and slides the cursor image to that tab over 200 ms.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

public final class TabCursorListener implements ViewPager.OnPageChangeListener {
	private Context context;
	TextView[] tabs;
	private ImageView cursor;
	private int currentIndex;
	private float tabWidth;
	private float startOffset;

	public TabCursorListener(Context context, TextView[] tabs,
			ImageView cursor, int currentIndex, float tabWidth,
			float startOffset) {
		this.context = context;
		this.tabs = tabs;
		this.cursor = cursor;
		this.currentIndex = currentIndex;
		this.tabWidth = tabWidth;
		this.startOffset = startOffset;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		/*
		 * 设置锚点宽度
		 */
		float w = tabWidth * 2 + startOffset;
		/*
		 * 将所有标签文字恢复为默认颜色
		 */
		for (int i = 0; i < 7; i++) {
			this.tabs[i].setTextColor(context.getResources().getColor(
					R.color.blue_title));
		}
		Handler handler = new Handler();
		Runnable resetColorTask = new ResetTabColorTask(this, position);
		handler.postDelayed(resetColorTask, 200);
		// Offsets are index times w from the cursor's laid-out spot; with tabWidth 40 and
		// startOffset 10, w is 90, so tab 1 to tab 3 slides from 90 to 270. currentIndex changes
		// only after, so the start uses the previous tab.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				currentIndex * w, position * w, 0, 0);
		currentIndex = position;
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		this.cursor.startAnimation(translateAnimation);
	}
}
