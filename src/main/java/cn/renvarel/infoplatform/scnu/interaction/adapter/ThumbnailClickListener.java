package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Opens all of the post's image URLs, whichever thumbnail was tapped.
 */
final class ThumbnailClickListener implements View.OnClickListener {
    private final int position;

    final KnowledgeListAdapter adapter;

    ThumbnailClickListener(KnowledgeListAdapter adapterArg, int position) {
        adapter = adapterArg;
        this.position = position;
    }

    /**
     * Looks up the item by position when tapped, so the position must still be valid after any
     * removals from the list.
     */
    public final void onClick(View v) {
        InteractionUtils.open(adapter.context, adapter.items.get(this.position)
                .getImageUrls());
    }
}
