/*
 * Pull-to-refresh callback for the attention list: it resets paging to page 0 and sets the static
 * refreshNeeded flag before making the same access$4800 call that load-more uses.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.RefreshCallback;

final class AttentionRefreshListener
    implements RefreshCallback
{

    final AttentionListActivity activity;

    AttentionRefreshListener(AttentionListActivity attentionlistactivity)
    {
        activity = attentionlistactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.pageIndex = 0;
        AttentionListActivity.refreshNeeded = true;
        AttentionListActivity.access$4800(activity);
    }
}
