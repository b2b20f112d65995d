/*
 * Animation listener that, when the animation ends, sets the list's refreshState to 3, stores the
 * current time in milliseconds in shared preferences under "lastUpdatedTime" followed by the
 * listId, and then updates the header.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 下拉时，头部回升值标准高度时，触发该动画回调，将刷新状态设置成结束
 *
 */
final class PullRefreshEndListener implements AnimationListener
{
	final MultifunctionListView view;
	PullRefreshEndListener(MultifunctionListView view)
	{
		super();
		this.view = view;
	}
    @Override
    public final void onAnimationEnd(Animation animation)
    {
    	MultifunctionListView.access$3900(view);
    	view.refreshState=3;
    	 
    	//put refresh time to share preferences
    	view.preferences.edit().putString("lastUpdatedTime"+view.listId, String.valueOf(System.currentTimeMillis())).commit();
    	// commit() writes synchronously, so the new time is already stored when updateHeaderState
    	// runs.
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
