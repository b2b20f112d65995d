/*
 * Keeps the ad board's dots and shared page index in step with the page that a swipe or the
 * auto-scroll lands on. For a fragment it also shows the selected ad's title with a fade-in; for
 * an activity only the index and dots change.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.AdBoardItem;

final class AdPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    AdPageChangeListener(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    AdPageChangeListener(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageSelected(int i)
    {
        if(activity != null)
        {
            // Storing the selected page lets the auto-scroll thread carry on from where a swipe
            // left off.
            activity.pageIndex.set(i);
            for(int j = 0; j < activity.pageCount; j++)
                activity.dots[j].setBackgroundResource(i == j ? R.drawable.interaction_ic_ad_page_selected : R.drawable.interaction_ic_ad_page_unselected);
            return;
        }
        fragment.adIndex.set(i);
        TextView textview = (TextView)fragment.rootView.findViewById(R.id.tv_interaction_ad_title);
        // The selected position indexes adItems directly, so the pager must have been built from
        // this same list.
        AdBoardItem adboarditem = (AdBoardItem)fragment.adItems.get(i);
        textview.setText(adboarditem.title);
        // The title fades from transparent to opaque over 800 ms each time a page is selected.
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(800L);
        textview.startAnimation(animation);
        // Only the dot at the selected position gets the selected drawable; every other dot is
        // reset.
        for(int j = 0; j < fragment.adCount; j++)
            if(i != j)
                fragment.pageIndicators[j].setBackgroundResource(R.drawable.interaction_ic_ad_page_unselected);
            else
                fragment.pageIndicators[j].setBackgroundResource(R.drawable.interaction_ic_ad_page_selected);

    }

    public final void onPageScrollStateChanged(int i)
    {
    }
}
