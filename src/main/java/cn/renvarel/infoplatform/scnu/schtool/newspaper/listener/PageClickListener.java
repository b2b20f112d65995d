/*
 * Click listener that, whatever view is clicked, moves the given ViewPager to the page index fixed
 * when the listener was built.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Switches the pager to a fixed page when clicked.
 */
public final class PageClickListener implements View.OnClickListener {
	
	public PageClickListener(ViewPager pagers, int pageIndex) {
		this.pager = pagers;
		this.page = pageIndex;
	}
	
	private ViewPager pager ;
	private int page  ;
	
	@Override
	public final void onClick(View view) {
		pager.setCurrentItem(page);
	}
}
