package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragment list: getItem returns the fragment at a position and getCount
 * returns the list size.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
	private List fragments;

	public TabPagerAdapter(android.support.v4.app.FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

}
