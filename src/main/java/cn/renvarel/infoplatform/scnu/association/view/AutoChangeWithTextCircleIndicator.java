/*
 * Adds a repeating runnable to CirclePageIndicator, posted on this view every four seconds.
 * startAutoChange first removes any pending run, so calling it twice does not double the speed.
 * The runnable reposts itself, so only stopAutoChange ends the loop.
 */
package cn.renvarel.infoplatform.scnu.association.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 广告栏的页码圆点：定时翻到下一页（末页后回到首页），并把当前页对应的文字写进给定的 TextView。
 */
public class AutoChangeWithTextCircleIndicator extends CirclePageIndicator {

	private static final long INTERVAL = 4000;
	private ArrayList stringList;
	private TextView textView;
	private final Runnable autoChange = new Runnable() {
		@Override
		public void run() {
			int count = pageCount();
			if (count > 0) {
				// With count 3 and current item 2, (2 + 1) % 3 = 0, so it wraps to the first page.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			// Reposts even when there are no pages, so the loop keeps running until it is stopped.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoChangeWithTextCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStringList(ArrayList stringList) {
		this.stringList = stringList;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void startAutoChange() {
		removeCallbacks(autoChange);
		postDelayed(autoChange, INTERVAL);
	}

	public void stopAutoChange() {
		removeCallbacks(autoChange);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Writes the text only when the position has an entry in the list; otherwise the previous
		// text stays.
		if (textView != null && stringList != null && position < stringList.size()) {
			textView.setText(String.valueOf(stringList.get(position)));
		}
	}
}
