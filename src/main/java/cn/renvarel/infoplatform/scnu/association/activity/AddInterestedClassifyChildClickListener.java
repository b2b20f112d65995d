/*
 * Handles taps on association rows in AddInterestedClassifyActivity's expandable list by opening
 * CallingCardActivity for the tapped association, with its id and a source tag as extras.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

import java.util.List;

final class AddInterestedClassifyChildClickListener implements ExpandableListView.OnChildClickListener {
    final AddInterestedClassifyActivity f;

    AddInterestedClassifyChildClickListener(AddInterestedClassifyActivity beget) {
        this.f = beget;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        Object group = f.groupKeys
                .get(groupPosition);
        // groupPosition selects a key from groupKeys, that key selects a list in childrenByGroup,
        // and childPosition indexes that list, so both structures must match what the adapter
        // shows.
        Association ass = (Association) ((List) f.childrenByGroup
                .get(group)).get(childPosition);
        Intent intent = new Intent(f, CallingCardActivity.class);
        intent.putExtra("associationID", ass.getId());
        intent.putExtra("source", "AddInterestedClassifyActivity");
        f.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }
}
