/*
 * Fetches a further page of results into activity.extraBooks and sends code 3 so the handler
 * appends them, or code 4 when the fetch gave null or nothing.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

final class LibrarySearchMoreLoader implements Runnable {
    final LibrarySearch activity;

    LibrarySearchMoreLoader(LibrarySearch librarySearch) {
        activity = librarySearch;
    }

    @Override
    public final void run() {
        activity.extraBooks = activity.fetchBooks();
        Message message = activity.handler.obtainMessage();
        if (activity.extraBooks != null && activity.extraBooks.size() > 0)
            message.what = 3;
        else
            message.what = 4;
        activity.handler.sendMessage(message);
    }
}
