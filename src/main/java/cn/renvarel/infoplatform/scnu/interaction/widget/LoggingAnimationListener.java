/*
 * Animation listener that logs each of its three callbacks and, when the animation ends, sets a
 * MultifunctionListView's refreshState to 3, updates its header and logs the move from the
 * release-to-refresh state to the finished state.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class LoggingAnimationListener implements AnimationListener
{
	final MultifunctionListView view;
	LoggingAnimationListener(MultifunctionListView view)
	{
		super();
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        view.logger.log("onAnimationEnd");
        
        // access$3900 runs before refreshState changes, in the same order as the other
        // end-of-animation listeners in this package.
        MultifunctionListView.access$3900(view);
        view.refreshState=3;
        view.updateHeaderState();
        
        view.logger.log("释放刷新状态,到结束状态");
    }
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        view.logger.log("onAnimationRepeat");
    }
    @Override
    public final void onAnimationStart(Animation animation)
    {	

        view.logger.log("onAnimationStart");
    }
}
