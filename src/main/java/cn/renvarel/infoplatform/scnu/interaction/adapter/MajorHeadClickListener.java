/*
 * When clicked, opens the personal information screen for the user id of the item at the stored
 * list position.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class MajorHeadClickListener implements View.OnClickListener {
    final MajorTopicAdapter adapter;
    private final int position;

    MajorHeadClickListener(MajorTopicAdapter majorTopicAdapter, int i) {
        adapter = majorTopicAdapter;
        // The index is fixed when the listener is built, so a click reads whichever item sits at
        // that index at click time.
        position = i;
    }

    @Override
    public final void onClick(View v) {
        InteractionUtils.openPersonalInformation(adapter.context, ((MajorItem)
                adapter.items.get(position)).getUserId());
    }
}
