/*
 * Supplies a ViewPager with fragments taken from the list by index. setFragments only replaces the
 * list, so the caller must notify the adapter, and FragmentPagerAdapter keeps fragments it has
 * already created.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of grid pages, one fragment each, in list order.
 */
public final class AssociationPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments;

	public AssociationPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setFragments(ArrayList fragments) {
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
