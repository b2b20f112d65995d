package cn.renvarel.infoplatform.scnu.interaction.activity;

final class AdAutoScrollRunnable
    implements Runnable
{

    final InteractionFragment fragment;

    AdAutoScrollRunnable(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    public final void run()
    {
        // Advances the ad pager every three seconds while the user is not touching it
        while(true)
        {
            if(fragment.autoScrollEnabled)
            {
                // message.what carries the page index to show.
                fragment.adScrollHandler.sendEmptyMessage(fragment.adIndex.get());
                fragment.adIndex.incrementAndGet();
                // Past the last page the index drops by adCount + 1; with adCount 3, index 3
                // becomes -1 and the next step gives 0.
                if(fragment.adIndex.get() > fragment.adCount - 1)
                    fragment.adIndex.getAndAdd(-(fragment.adCount + 1));
                try
                {
                    Thread.sleep(3000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
        }
    }
}
