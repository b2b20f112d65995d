/*
 * Forwards every click to AttentionListActivity.access$4700, passing the activity reached through
 * the stored handler; the clicked view is ignored.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class AttentionListClickListener
    implements android.view.View.OnClickListener
{
    final AttentionListHandler handler;

    AttentionListClickListener(AttentionListHandler attentionlisthandler)
    {
        super();
        handler = attentionlisthandler;
    }

    @Override
    public final void onClick(View view)
    {
        AttentionListActivity.access$4700(handler.activity);
    }
}
