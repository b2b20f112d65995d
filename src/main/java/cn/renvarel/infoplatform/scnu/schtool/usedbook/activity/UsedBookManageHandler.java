/*
 * Main-thread handler for the listing manage screen. It closes the loading dialog for every
 * message before acting on it.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.BookManageAdapter;

final class UsedBookManageHandler extends Handler {
    private final UsedBookManageListAty owner;

    UsedBookManageHandler(UsedBookManageListAty usedbookmanagelistAty) {
        owner = usedbookmanagelistAty;
    }

    public final void handleMessage(Message msg) {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        switch (msg.what) {
            case 301: {
                // On 301, a fresh adapter is built over the items the loader just parsed,
                // replacing any earlier adapter, and row clicks are wired again.
                owner.selection = new BookManageAdapter(owner, owner.items);
                owner.listView.setAdapter(owner.selection);
                owner.listView.setOnItemClickListener(owner.itemClickListener);
                break;
            }
            case 401:
                Toast.makeText(owner, "删除成功", Toast.LENGTH_SHORT).show();
                // After a delete succeeds, the changed flag is set and the list is loaded again.
                owner.changed = true;
                owner.startLoading();
                break;
            case 990:
                Toast.makeText(owner, "网络异常,请检查网络设置后稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
