/*
 * Supplies a ViewPager with fragments taken by position from a list, one page per entry. The first
 * three positions get fixed Chinese titles, and any other position has no title.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的适配器，私有变量是Object 类型.
 *
 */
public final class NewsPagerAdapter extends FragmentPagerAdapter {

    private List fragments;

    public NewsPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 返回指定位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Each list element must be a support-library Fragment, or the cast throws.
        return (Fragment) this.fragments.get(position);
    }

    /**
     * 页数
     */
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * 页标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles depend on position only, not on the fragment list, so they match only if the list
        // is in the same order; a position past 2 returns null.
        switch (position) {
            case 0:
                return "要闻";
            case 1:
                return "公告";
            case 2:
                return "校内简讯";
        }
        return null;
    }
}
