/*
 * Opens the card screen for an association tapped in AddInterestedAllActivity's expandable list,
 * passing the association's id and a source tag as extras. The tapped child is found through the
 * activity's group keys and per-group child lists.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

import java.util.ArrayList;

final class AddInterestedAllChildClickListener implements ExpandableListView.OnChildClickListener {
    final AddInterestedAllActivity f;

    AddInterestedAllChildClickListener(AddInterestedAllActivity beget) {
        this.f = beget;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        Object group = f.groupKeys
                .get(groupPosition);
        // groupPosition picks a key from groupKeys, and that key selects the child list in
        // childrenByGroup. groupKeys and childrenByGroup must stay in step with the adapter's
        // group order.
        Association ass = (Association) ((ArrayList) f.childrenByGroup
                .get(group)).get(childPosition);
        Intent intent = new Intent(f, CallingCardActivity.class);
        intent.putExtra("associationID", ass.getId());
        intent.putExtra("source", "AddInterestedClassifyActivity");
        f.startActivity(intent);
        return false;
    }
}
