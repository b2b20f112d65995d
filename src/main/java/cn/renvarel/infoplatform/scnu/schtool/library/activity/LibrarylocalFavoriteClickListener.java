/*
 * Handles clicks on the local favourites screen; only the left title button layout reacts, by
 * closing the activity, and clicks from any other view id are ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

final class LibrarylocalFavoriteClickListener implements android.view.View.OnClickListener {
    final LibrarylocalFavorite activity;

    LibrarylocalFavoriteClickListener(LibrarylocalFavorite librarylocalFavorite) {
        activity = librarylocalFavorite;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.library_localfavorite_title_left_button_layout:
                activity.finish();
                break;
        }
    }
}
