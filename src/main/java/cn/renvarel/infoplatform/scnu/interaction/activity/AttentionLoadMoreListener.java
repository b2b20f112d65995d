/*
 * Load-more callback for the attention list: while fewer items are held than loadCount, it asks
 * for the next page, otherwise it ends the list's load-more state.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.LoadCallback;

final class AttentionLoadMoreListener
    implements LoadCallback
{

    final AttentionListActivity activity;

    AttentionLoadMoreListener(AttentionListActivity attentionlistactivity)
    {
        activity = attentionlistactivity;
    }

    @Override
    public final void onLoad()
    {
        // With loadCount 20 and 15 items held, pageIndex goes from 0 to 1 and access$4800 runs.
        if(activity.items.size() < activity.loadCount)
        {
            activity.pageIndex = activity.pageIndex + 1;
            AttentionListActivity.access$4800(activity);
        } else
        {
            activity.listView.stopLoadMore();
        }
    }
}
