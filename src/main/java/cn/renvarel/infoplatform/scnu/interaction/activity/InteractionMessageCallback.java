/*
 * Applies background fetch results on the handler's thread to whichever screen, fragment or
 * activity, the constructor received. Every message first closes a showing loading dialog; codes 2
 * and 160 mean a failed fetch, 161 carries the module counts and 172 the ad list, while 170 and
 * 171 do nothing more for the fragment.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class InteractionMessageCallback
    implements Handler.Callback
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    InteractionMessageCallback(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    InteractionMessageCallback(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    /**
     * The full-screen home: the first-login call (11 with the user code, 10 without) is followed
     * by the new-item counts, as in the fragment.
     */
    private void handleForActivity(Message message)
    {
        if(activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(message.what)
        {
        case 10:
        case 11:
            InterActionActivity.access$4200(activity);
            break;
        case 2:
        case 160:
            // A network error is shown only when the device is offline; other failures pass
            // without notice.
            if(!InteractionUtils.isNetworkConnected(activity))
                activity.toast.showNetworkError();
            break;
        case 161:
            activity.moduleAdapter.updateNewCounts((ArrayList)message.obj);
            InterActionActivity.access$4300(activity);
            break;
        default:
            break;
        }
    }

    public final boolean handleMessage(Message message)
    {
        if(activity != null)
        {
            handleForActivity(message);
            return false;
        }
        if(fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
        switch(message.what)
        {
        case 2:
            if(!InteractionUtils.isNetworkConnected(fragment.getActivity()))
                fragment.networkTipHelper.showNetworkError();
            break;

        case 160:
            if(!InteractionUtils.isNetworkConnected(fragment.getActivity()))
                fragment.networkTipHelper.showNetworkError();
            break;

        case 161:
            fragment.moduleAdapter.updateNewCounts((ArrayList)message.obj);
            break;

        // Ad board list loaded
        case 172:
            // adCount is set before the board is rebuilt because showAdPager and
            // setupPageIndicators loop up to it.
            fragment.adCount = message.arg1;
            // Clearing first makes the new list replace the old one rather than extend it.
            fragment.adItems.clear();
            fragment.adItems.addAll((ArrayList)message.obj);
            // The first list after an empty start builds the pager, its listeners and the
            // auto-scroll thread; later lists only swap the adapter and dots, so the running
            // scroll thread is kept.
            if(fragment.adEmpty)
            {
                fragment.setupAdBoard(fragment.rootView);
                fragment.adEmpty = false;
            } else
            {
                fragment.showAdPager();
                fragment.setupPageIndicators(fragment.rootView);
            }
            break;

        default:
            break;
        }
        return false;
    }
}
