package cn.renvarel.infoplatform.scnu.association.activity;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

/**
 * Sizes the interested grid once the pager has been laid out, since its height is zero before
 * that.
 */
final class ManageInterestedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ManageInterestedActivity activity;
	
	private final DisplayMetrics displayMetrics;
	
	ManageInterestedLayoutListener(ManageInterestedActivity activity,
		DisplayMetrics displayMetrics)
	{
		this.activity=activity;
		this.displayMetrics=displayMetrics;
	}
	
	@Override
	public final void onGlobalLayout()
	{
		// Runs only while interests are unchanged, and only once: the listener removes itself, so a
		// later layout pass (refresh() causes one) does not redo the sizing.
		if(!activity.interestChanged)
		{
			activity.getRowNum();
	            
			// pager height in dp, split into 108dp rows; the remainder is shared out per row
			float dp=activity.viewPager.getHeight()/displayMetrics.density;
			// E.g. a 350dp pager gives 3 rows of 108dp, a 26dp remainder and 9 items per page at 3
			// columns.
			activity.threshold=Math.max(1,(int)(dp/108));
			activity.currentPage=(int)(dp%108)/activity.threshold;
			activity.pageSize=activity.threshold*3;
			System.out.println("First:onInterestedChanged");
			activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			activity.refresh();
		}
	}
}
