/*
 * Stand-in for the support library v4 PagerAdapter, under the names the app uses: what ViewPager
 * asks of the pages it shows. notifyDataSetChanged tells the pager that the pages changed.
 */
package android.support.v4.view;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support class, instantiateItem and destroyItem are abstract here, and there is no
 * getItemPosition.
 */
public abstract class PagerAdapter {
    final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    /** Puts the page at position into the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Takes the page with the given key out of the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Tells which page the pager shows now. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Ends a round of instantiateItem/destroyItem calls. */
    public void finishUpdate(ViewGroup container) {
    }
}
