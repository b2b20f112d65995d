package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Opens the item's full image list, not just the tapped thumbnail, using the position captured at
 * bind time.
 */
final class ThumbnailClickListener implements View.OnClickListener {
    final MajorTopicAdapter adapter;
    private final int position;

    ThumbnailClickListener(MajorTopicAdapter majorTopicAdapter, int i) {
        adapter = majorTopicAdapter;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        InteractionUtils.open(adapter.context, ((MajorItem)
                adapter.items.get(position)).getImages());
    }
}
