/*
 * Animation listener that hides the list view's bottomBar once the animation ends. The start and
 * repeat callbacks do nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 动画，在动画执行完毕后隐藏上拉加载区域
 *
 */
final class HideOnAnimationEnd implements AnimationListener
{
	final MultifunctionListView view;
	HideOnAnimationEnd(MultifunctionListView view)
	{
		super();
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // GONE removes the bar from layout, not only from sight, so the list can use its space
        // until VisibleOnAnimationEnd shows it again.
        view.bottomBar.setVisibility(View.GONE);
    }
    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }
    @Override
    public final void onAnimationStart(Animation animation)
    {

    }
}
