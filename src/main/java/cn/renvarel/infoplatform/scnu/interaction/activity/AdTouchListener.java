/*
 * Pauses automatic ad paging while a finger is down or moving on the pager and resumes it on any
 * other touch action, for a fragment or an activity.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener
    implements android.view.View.OnTouchListener
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    AdTouchListener(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    AdTouchListener(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(activity != null)
        {
            int action = motionevent.getAction();
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; any other action, such as ACTION_UP or
            // ACTION_CANCEL, turns paging back on.
            activity.pagerEnabled = action != 0 && action != 2;
            return false;
        }
        switch(motionevent.getAction())
        {
        default:
            fragment.autoScrollEnabled = true;
            break;

        case 0:
        case 2:
            fragment.autoScrollEnabled = false;
            break;

        case 1:
            fragment.autoScrollEnabled = true;
            break;
        }
        // Returning false leaves the touch unconsumed, so the pager still handles the swipe
        // itself.
        return false;
    }
}
