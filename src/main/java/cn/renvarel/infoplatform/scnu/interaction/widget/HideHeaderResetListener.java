/*
 * Listens to the header-hiding animation of MultifunctionListView; only the end callback does
 * anything.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Ends hiding the header of a list without pull-down: sets state 3 and redraws the header.
 */
final class HideHeaderResetListener implements AnimationListener
{
	final MultifunctionListView view;
	HideHeaderResetListener(MultifunctionListView view)
	{
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        MultifunctionListView.access$3900(view);
        // refreshState is set before updateHeaderState, so the redraw sees state 3 rather than the
        // state the animation started from.
        view.refreshState=3;
        view.updateHeaderState();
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
