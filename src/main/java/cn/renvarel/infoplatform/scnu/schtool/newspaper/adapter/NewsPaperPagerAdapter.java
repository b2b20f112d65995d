package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @description Adapter of the ViewPager holding the fragments
 */
public final class NewsPaperPagerAdapter extends FragmentPagerAdapter {
	
	private List fragments;
	
	/**
	 * @description Constructor
	 * @param fm The fragment manager
	 * @param fragments The {@link List} of fragments, which will be
	 * displayed by indexed order through ViewPager
	 */
	public NewsPaperPagerAdapter(final FragmentManager fm, final List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	/**
	 * @description Get Fragment which displayed by the ViewPager
	 * @param index The layout index of the Fragment
	 */
	@Override
	public final Fragment getItem(final int index) {
		// The page at each index is the fragment at the same index in the list given to the
		// constructor.
		return (Fragment) fragments.get(index);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}
}
