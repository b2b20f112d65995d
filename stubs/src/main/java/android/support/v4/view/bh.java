/*
 * Stand-in for the support library v4 ViewPager.OnPageChangeListener under its obfuscated name bh;
 * ViewPager.OnPageChangeListener, its real name, extends it.
 */
package android.support.v4.view;

public interface bh {
    /** onPageScrolled. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected. */
    void a(int position);

    /** onPageScrollStateChanged. */
    void b(int state);
}
