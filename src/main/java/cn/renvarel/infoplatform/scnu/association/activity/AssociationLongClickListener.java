/*
 * On a long press in ManageInterestedFragment's list, stores the pressed association's id in
 * pendingAssociationId and then shows the fragment's dialog.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

final class AssociationLongClickListener implements AdapterView.OnItemLongClickListener {
    final ManageInterestedFragment f;

    AssociationLongClickListener(ManageInterestedFragment beget) {
        this.f = beget;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position,
            long id) {
        // position indexes associationList directly, so the list must match the rows shown, with
        // no header rows.
        Association thisAssociation = (Association) f.associationList.get(position);
        String itemAssociationId = thisAssociation.getId();
        f.pendingAssociationId = itemAssociationId;
        f.dialog.show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
