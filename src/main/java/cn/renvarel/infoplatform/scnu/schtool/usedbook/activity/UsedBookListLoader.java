/*
 * Loads the next page for UsedBookAty off the main thread and reports either 101 or 990 to its
 * handler.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.os.Message;

final class UsedBookListLoader implements Runnable {
    private final UsedBookAty owner;

    UsedBookListLoader(UsedBookAty usedbookAty) {
        owner = usedbookAty;
    }

    public final void run() {
        int currentPage = 0;
        if (owner.pageSize != 0)
            currentPage = owner.books.size() / owner.pageSize;
        owner.pendingBooks = owner.fetchPage(currentPage);
        Message msg = owner.handler.obtainMessage();

        // An empty page, or an adapter that does not exist yet, counts as a failure.
        if (owner.pendingBooks.size() > 0 && owner.adapter != null) {
            msg.what = 101;
        } else
            msg.what = 990;
        owner.handler.sendMessage(msg);
    }
}
