/*
 * Handles clicks on the attention-list button by delegating to openAttentionList on the fragment
 * or to access$5000 on the activity, depending on which one the constructor received; the clicked
 * view is not used.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class AttentionListClickListener2
    implements android.view.View.OnClickListener
{

    final InteractionFragment fragment;
    final InterActionActivity activity;

    AttentionListClickListener2(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
        activity = null;
    }

    AttentionListClickListener2(InterActionActivity interactionactivity)
    {
        fragment = null;
        activity = interactionactivity;
    }

    public final void onClick(View view)
    {
        if(activity != null)
            InterActionActivity.access$5000(activity);
        else
        fragment.openAttentionList();
    }
}
