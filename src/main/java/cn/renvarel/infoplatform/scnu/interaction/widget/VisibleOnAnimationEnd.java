/*
 * Animation listener that makes the list view's bottomBar visible once the animation ends. It is
 * the counterpart of HideOnAnimationEnd, and its start and repeat callbacks do nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 动画，在动画执行完毕后显示上拉加载区域
 *
 */
final class VisibleOnAnimationEnd implements AnimationListener
{
	final MultifunctionListView view;
	VisibleOnAnimationEnd(MultifunctionListView view)
	{
		super();
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The bar keeps its earlier visibility for as long as the animation runs.
        view.bottomBar.setVisibility(View.VISIBLE);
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
