/*
 * Moves an ad pager on the handler's thread, using the message code as the target page, for the
 * fragment or activity the constructor received. Returning false lets the handler's own
 * handleMessage run as well.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

final class AdPageSwitchCallback
    implements Handler.Callback
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    AdPageSwitchCallback(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    AdPageSwitchCallback(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    public final boolean handleMessage(Message message)
    {
        if(activity != null)
            activity.viewPager.setCurrentItem(message.what);
        else
        fragment.adPager.setCurrentItem(message.what);
        return false;
    }
}
