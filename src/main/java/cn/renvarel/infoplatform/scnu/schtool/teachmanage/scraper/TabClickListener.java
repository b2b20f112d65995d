/*
 * Click listener that moves the given ViewPager to the page index fixed at construction, one
 * listener per tab.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class TabClickListener implements View.OnClickListener {
	private ViewPager pager;
	private int page;

	public TabClickListener(ViewPager pager, int page) {
		this.pager = pager;
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		pager.setCurrentItem(page);
	}
}
