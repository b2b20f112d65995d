package cn.renvarel.infoplatform.scnu.association.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Pager of grid pages, one fragment each, in list order.
 */
public final class AssociationPagerAdapter extends android.support.v4.app.r {

	private ArrayList fragments;

	public AssociationPagerAdapter(android.support.v4.app.m fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setFragments(ArrayList fragments) {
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
