/*
 * Updates the local favourites screen from the loader's message. Code 1 appends the loaded
 * favourites to the adapter, refreshes it and shows bookCount in the count text; code 2 changes
 * nothing, and any other code shows a toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LibrarylocalFavoriteHandler extends Handler {
    final LibrarylocalFavorite activity;

    LibrarylocalFavoriteHandler(LibrarylocalFavorite librarylocalFavorite) {
        super();
        activity = librarylocalFavorite;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: // '\001'
                activity.adapter
                        .addItems(activity.loadedFavorites);
                activity.adapter.notifyDataSetChanged();
                activity.countText.setText("" + activity.bookCount + "");
                break;
            case 2: // '\002'
                break;
            default:
                Toast.makeText(activity, "", 0).show();
                break;
        }
    }
}
