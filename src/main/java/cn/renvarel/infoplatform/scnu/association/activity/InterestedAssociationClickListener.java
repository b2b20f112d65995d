/*
 * Opens a followed association from AssociationFragment's list: it zeroes the association's unread
 * count in the database, then starts BriefInterestedActivity with the association as an extra.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

final class InterestedAssociationClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AssociationFragment f;

    InterestedAssociationClickListener(AssociationFragment beget) {
        this.f = beget;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // position indexes interestedAssociations, the list given to the adapter. Only the stored
        // count is zeroed here; onResume reloads the list from the database.
        Association associatoin = (Association) f.interestedAssociations.get(position);
        // 清除未读数量
        f.database.database.execSQL("Update Association SET unreadCount=0  where Id=?",
                new Object[] { associatoin.getId() });

        // 进入详情页
        Intent intent = new Intent(f.getActivity(),
                BriefInterestedActivity.class);
        intent.putExtra("association", associatoin);
        f.startActivity(intent);
    }
}
