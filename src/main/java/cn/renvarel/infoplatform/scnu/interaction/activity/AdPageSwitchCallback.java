package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the UI thread and moves the pager to the page number sent in message.what by the
 * auto-scroll thread.
 */
final class AdPageSwitchCallback
    implements Handler.Callback
{

    final InteractionFragment fragment;

    AdPageSwitchCallback(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    public final boolean handleMessage(Message message)
    {
        fragment.adPager.setCurrentItem(message.what);
        return false;
    }
}
