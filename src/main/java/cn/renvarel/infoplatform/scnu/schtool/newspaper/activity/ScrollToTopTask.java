/*
 * Runnable that scrolls the detail screen's scroll view to its top. onCreate posts it so it runs
 * after layout; 33 is View.FOCUS_UP.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

final class ScrollToTopTask implements java.lang.Runnable
{
    final NewsDetailActivity activity;

    ScrollToTopTask(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public final void run()
    {
        activity.scrollView.fullScroll(33);
    }
}
