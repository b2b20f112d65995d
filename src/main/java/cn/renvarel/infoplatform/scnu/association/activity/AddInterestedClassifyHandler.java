/*
 * Receives association results for AddInterestedClassifyActivity. On message 22 it merges a
 * fetched list into the activity's associations, sorts each association into its category group
 * and shows the refreshed list. Messages 22 and 23 both end by dismissing the progress dialog.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AddInterestedClassifyHandler extends Handler {
    final AddInterestedClassifyActivity f;

    AddInterestedClassifyHandler(AddInterestedClassifyActivity beget) {
        this.f = beget;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 22: {
            ArrayList associationList = (ArrayList) msg.obj;
            f.associations.addAll(associationList);
            Iterator localIterator = f.associations
                    .iterator();
            while (localIterator.hasNext()) {
            	// Category is 1-based: category 1 goes under groupKeys index 0 and category 3
            	// under index 2, so groupKeys needs an entry for every category that can arrive.
            	Association localObject = (Association)localIterator.next();
                Association association=(Association)localObject;
                // 按分类放入对应的分组
                ((List) f.childrenByGroup
                        .get(f.groupKeys.get(association
                                .getCategory() - 1))).add(association);
            }
            f.adapter.notifyDataSetChanged();
            f.listView.setVisibility(0);
        }
        // Case 22 has no break, so after showing the list it falls into this case and dismisses
        // the progress dialog as well; message 23 on its own only dismisses it.
        case 23:
            f.progressDialog.dismiss();
            break;
        }
    }
}
