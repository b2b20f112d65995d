/*
 * Each of the two constructors sets exactly one adapter field and leaves the other null. onClick
 * checks majorAdapter first, so the knowledge path runs only when the knowledge constructor was
 * used.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Opens all of the post's image URLs, whichever thumbnail was tapped (a knowledge row or a major
 * row).
 */
final class ThumbnailClickListener implements View.OnClickListener {
    private final int position;

    final KnowledgeListAdapter adapter;
    final MajorTopicAdapter majorAdapter;

    ThumbnailClickListener(KnowledgeListAdapter adapterArg, int position) {
        adapter = adapterArg;
        this.position = position;
        majorAdapter = null;
    }

    ThumbnailClickListener(MajorTopicAdapter majorTopicAdapter, int i) {
        majorAdapter = majorTopicAdapter;
        position = i;
        adapter = null;
    }

    public final void onClick(View v) {
        // Major rows cast the stored item to MajorItem and use getImages; knowledge rows use
        // getImageUrls of the item at the captured position.
        if (majorAdapter != null) {
        InteractionUtils.openGallery(majorAdapter.context, ((MajorItem)
                majorAdapter.items.get(position)).getImages());
            return;
        }
        InteractionUtils.openGallery(adapter.context, adapter.items.get(this.position)
                .getImageUrls());
    }
}
