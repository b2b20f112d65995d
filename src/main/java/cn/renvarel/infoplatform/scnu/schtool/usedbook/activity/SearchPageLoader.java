package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.os.Message;

/**
 * Loads the next page of search results off the UI thread and hands the outcome to the result
 * screen's handler.
 */
final class SearchPageLoader implements Runnable {
    final UsedbookSearchResultAty activity;

    SearchPageLoader(UsedbookSearchResultAty owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        // The page index comes from how many books are already shown, e.g. 40 loaded with pageSize
        // 20 gives page 2; when pageSize is 0, pageCount keeps its old value.
        if(activity.pageSize != 0)
            activity.pageCount = activity.books.size() / activity.pageSize;
        activity.pendingBooks = activity.fetchBooks(activity.pageCount);
        Message m = activity.handler.obtainMessage();
        // Code 101 is sent only when books came back and an adapter exists to take them; otherwise
        // the code is 990.
        if(activity.pendingBooks.size() > 0 && activity.adapter != null)
            m.what = 101;
        else
            m.what = 990;
        activity.handler.sendMessage(m);
    }
}
