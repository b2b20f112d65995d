/*
 * Animation listener whose end callback moves a MultifunctionListView's refreshState to 2, updates
 * its header and logs the move from the refreshing state to the completed state. Its start and
 * repeat callbacks do nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 刷新完成后的动画监听
 *
 */
final class CompleteAnimationListener implements AnimationListener
{
	final MultifunctionListView view;
	CompleteAnimationListener(MultifunctionListView view)
	{
		super();
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
    	// refreshState is assigned before updateHeaderState is called, so the header update runs
    	// with the value 2; access$3900 runs first and access$4500 runs last.
    	MultifunctionListView.access$3900(view);
    	view.refreshState=2;
    	view.updateHeaderState();
        MultifunctionListView.access$4500(view);
        
        view.logger.log("由刷新状态,到完成状态");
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
