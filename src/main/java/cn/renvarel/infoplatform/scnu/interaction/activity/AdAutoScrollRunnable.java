/*
 * Keeps an ad pager moving from a background thread by posting the page index as the message code
 * to a handler whose callback switches pages; it serves a fragment or an activity, whichever the
 * constructor got.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

final class AdAutoScrollRunnable
    implements Runnable
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    AdAutoScrollRunnable(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    AdAutoScrollRunnable(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    public final void run()
    {
        // Advances the ad pager every three seconds while the user is not touching it
        while(activity != null)
        {
            if(activity.pagerEnabled)
            {
                activity.uiHandler.sendEmptyMessage(activity.pageIndex.get());
                InterActionActivity.access$5300(activity);
            }
        }
        while(true)
        {
            if(fragment.autoScrollEnabled)
            {
                fragment.adScrollHandler.sendEmptyMessage(fragment.adIndex.get());
                fragment.adIndex.incrementAndGet();
                // Wraps after the last ad: with adCount 3, index 2 is posted, becomes 3, and is
                // reset to 0.
                if(fragment.adIndex.get() > fragment.adCount - 1)
                    fragment.adIndex.set(0);
                try
                {
                    Thread.sleep(3000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                    return;
                }
            }
        }
    }
}
