package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pages over the given fragment list: a returns the fragment at a position and b returns the list
 * size.
 */
public final class TabPagerAdapter extends android.support.v4.app.r {
	private List fragments;

	public TabPagerAdapter(android.support.v4.app.m fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final Fragment a(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int b() {
		return fragments.size();
	}

}
