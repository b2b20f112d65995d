/*
 * Animation that moves the list header's top padding from its current value toward a target. The
 * two-argument constructor runs it for 500 ms; the three-argument one, whose byte is not used,
 * runs it for 0 ms.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PaddingAnimation extends Animation
{
	final MultifunctionListView view;

    private int targetPaddingTop;
    
    /**
     * 默认持续500毫秒
     * @param targetPaddingTop
     */
    public PaddingAnimation(MultifunctionListView view, int targetPaddingTop)
    {
        super();
        this.view = view;
        this.targetPaddingTop = targetPaddingTop;
        
        this.setDuration(500);
    }
    
    /**
     * 不持续
     * @param targetPaddingTop
     */
    public PaddingAnimation(MultifunctionListView view, int targetPaddingTop, byte none)
    {
        super();
        this.view = view;
        this.targetPaddingTop = targetPaddingTop;
        
        this.setDuration(0);
    }
    
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);

        // Each frame starts from the padding as it is now, not as it was at the start, so the
        // motion is not linear: from 0 to 100, time 0.5 gives 50, and a next frame at 0.6 gives 50
        // + 50 × 0.6 = 80.
        float paddingTop = (targetPaddingTop - view.headerView.getPaddingTop()) * interpolatedTime + view.headerView.getPaddingTop();
        // Left, right and bottom padding are forced to 0 on every frame.
        view.headerView.setPadding(0, (int) paddingTop, 0, 0);
    }
}
