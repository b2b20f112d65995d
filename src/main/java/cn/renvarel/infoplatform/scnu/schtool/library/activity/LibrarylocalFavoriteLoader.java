/*
 * Loads the stored favourites into activity.loadedFavorites and signals the handler. Code 1 is
 * sent only when the adapter already exists and the list is non-empty; otherwise it sends code 2,
 * which the handler ignores.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

final class LibrarylocalFavoriteLoader implements Runnable {
    final LibrarylocalFavorite activity;

    LibrarylocalFavoriteLoader(LibrarylocalFavorite librarylocalFavorite) {
        activity = librarylocalFavorite;
    }

    @Override
    public final void run() {
        activity.loadedFavorites = LibrarylocalFavorite
                .loadFavorites(activity);
        Message messgae = activity.handler.obtainMessage();
        if (activity.adapter != null && activity.loadedFavorites.size() > 0)
            messgae.what = 1;
        else
            messgae.what = 2;
        activity.handler.sendMessage(messgae);
    }
}
