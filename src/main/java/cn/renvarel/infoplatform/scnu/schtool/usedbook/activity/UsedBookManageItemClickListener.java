/*
 * Handles row clicks on the manage list. Each click toggles the row's delete check box and records
 * its new state under the row position in BookManageAdapter's shared checked map.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.BookManageAdapter;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.BookManageViewHolder;

final class UsedBookManageItemClickListener implements AdapterView.OnItemClickListener {
    private final UsedBookManageListAty owner;

    UsedBookManageItemClickListener(UsedBookManageListAty usedbookmanagelistaty) {
        owner = usedbookmanagelistaty;
    }

    public final void onItemClick(AdapterView arg0, View view, int position, long id) {
        // Each row view must carry a BookManageViewHolder as its tag, or this cast throws.
        BookManageViewHolder holder = (BookManageViewHolder) view.getTag();
        holder.deleteCheckBox.toggle();
        BookManageAdapter.getCheckedMap().put(position, holder.deleteCheckBox.isChecked());
    }
}
