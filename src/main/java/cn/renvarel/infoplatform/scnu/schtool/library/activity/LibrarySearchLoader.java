/*
 * Runs one search through the activity's fetchBooks, stores the list in activity.books and
 * notifies the handler with code 1, or with code 2 when the list is null or empty.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

final class LibrarySearchLoader implements Runnable {
    final LibrarySearch activity;

    LibrarySearchLoader(LibrarySearch librarySearch) {
        activity = librarySearch;
    }

    @Override
    public final void run() {
        activity.books = activity.fetchBooks();
        Message messgae = activity.handler.obtainMessage();
        if (null != activity.books && activity.books.size() > 0) {
            messgae.what = 1;
        }
        else {
            messgae.what = 2;
        }
        activity.handler.sendMessage(messgae);
    }
}
