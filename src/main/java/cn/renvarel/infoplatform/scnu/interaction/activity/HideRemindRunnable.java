/*
 * Hides the fragment's new-message remind icon (visibility 8 is GONE); openAttentionList posts it
 * with a one-second delay.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

final class HideRemindRunnable
    implements Runnable
{

    final InteractionFragment fragment;

    HideRemindRunnable(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    public final void run()
    {
        fragment.newMsgRemind.setVisibility(8);
    }
}
