/*
 * Backs a FragmentPagerAdapter with a caller-supplied list: each position returns that list
 * element cast to Fragment, and the page count is the list size.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class InteractionPagerAdapter extends FragmentPagerAdapter {

	private List fragments;

	public InteractionPagerAdapter(android.support.v4.app.FragmentManager fm, List fragments) {
		super(fm);
		// The list is kept by reference, so later changes to it show up in getItem and getCount.
		this.fragments = fragments;
	}

	// 返回指定位置的 Fragment
	@Override
	public final Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	// 返回 Fragment 的数目
	@Override
	public final int getCount() {
		return fragments.size();
	}
}
