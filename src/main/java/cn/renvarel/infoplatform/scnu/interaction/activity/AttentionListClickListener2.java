package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Opens the attention list through the fragment, which also clears the saved reminders.
 */
final class AttentionListClickListener2
    implements android.view.View.OnClickListener
{

    final InteractionFragment fragment;

    AttentionListClickListener2(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    public final void onClick(View view)
    {
        fragment.openAttentionList();
    }
}
