/*
 * FragmentPagerAdapter that serves pages straight from a caller-owned list, keeping the reference
 * rather than a copy. The caller adds fragments to that list and then calls notifyDataSetChanged.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我在借阅的Pager的适配器.
 * */
public final class BorrowPagerAdapter extends FragmentPagerAdapter {

	// 我在借阅Pager的数据源
	private List fragments;

	/**
	 * 构造我在借阅Pager的适配器.
	 * 
	 * @param fm
	 *            Fragment管理器
	 * @param datas
	 *            借阅信息的页面
	 * */
	public BorrowPagerAdapter(FragmentManager fm, List datas) {

		super(fm);
		this.fragments = datas;
	}

	@Override
	public final Fragment getItem(int position) {

		// Each element must be a Fragment, or the cast throws.
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getCount() {

		return fragments.size();
	}

}
