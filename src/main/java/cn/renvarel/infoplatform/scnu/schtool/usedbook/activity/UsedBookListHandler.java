/*
 * Applies the result of a list page load on the main thread. Message 101 appends the pending books
 * to the adapter and refreshes it, and message 990 shows a load-failure toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UsedBookListHandler extends Handler {
    private final UsedBookAty owner;

    UsedBookListHandler(UsedBookAty usedbookAty) {
        owner = usedbookAty;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                // With 20 or fewer books in total, for example 15, the loading footer is dropped.
                // With 45 it stays.
                if (owner.totalNum <= 20)
                    owner.listView.removeFooterView(owner.footerView);
                owner.adapter.addItems(owner.pendingBooks);
                owner.adapter.notifyDataSetChanged();
                break;
            }
            case 990:
                Toast.makeText(owner, "加载失败,请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
