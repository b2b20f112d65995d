/*
 * Moves the tab indicator and recolours the tab labels when the pager settles on a new page. Both
 * labels are first set to the title blue, then a ResetTabColorTask posted 150 ms later turns the
 * selected one white, matching the 150 ms slide of channelView.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import cn.renvarel.infoplatform.scnu.R;

final class LibraryMyselfPageListener implements ViewPager.OnPageChangeListener {
    final LibraryMyselfFragmentAty activity;

    LibraryMyselfPageListener(LibraryMyselfFragmentAty libraryMyselfFragmentAty) {
        activity = libraryMyselfFragmentAty;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // One tab step is twice offsetX plus tabWidth; with offsetX 10 and tabWidth 100, a move
        // from page 0 to page 1 slides from 0 to 120 pixels, the start read from selectedIndex
        // before it is updated.
        float f = activity.offsetX * 2.0F;
        float f1 = f + (float) activity.tabWidth;
        float f2 = f1;
        for (int j = 0; j < 2; j++)
            activity.tabViews[j]
                    .setTextColor(activity.getResources().getColor(R.color.blue_title));

        (new Handler()).postDelayed(new ResetTabColorTask(this, position), 150L);
        android.view.animation.TranslateAnimation translateanimation = new android.view.animation.TranslateAnimation(
                activity.selectedIndex * f2, (float) position * f2, 0.0F, 0.0F);
        activity.selectedIndex = position;
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(150L);
        activity.channelView.startAnimation(translateanimation);
    }
}
