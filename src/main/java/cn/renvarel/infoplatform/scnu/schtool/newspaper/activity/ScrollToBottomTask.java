/*
 * Runnable that scrolls the detail screen's scroll view to its end. SubmitCommentListener posts it
 * after a comment is sent; 130 is View.FOCUS_DOWN.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

final class ScrollToBottomTask implements java.lang.Runnable
{
    final NewsDetailActivity activity;

    ScrollToBottomTask(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public final void run()
    {
        activity.scrollView.fullScroll(130);
    }
}
