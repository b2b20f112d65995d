/*
 * Main-thread handler for the book detail screen. It closes the loading dialog for every message.
 * On message 1 it copies the strings that the detail thread stored on the activity into the six
 * text views and then shows the cached cover. Any other message only closes the dialog.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UsedBookDetailHandler extends Handler {
    private final UsedBookDetailAty owner;

    UsedBookDetailHandler(UsedBookDetailAty usedbookdetailAty) {
        owner = usedbookdetailAty;
    }

    public final void handleMessage(Message msg) {
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        switch (msg.what) {
            case 1: {
                // The pairing is by position: title, subtitle, notes, source, status and extra
                // fill the pubdate, nickname, phone, QQ, address and remark views.
                owner.pubdateView.setText(owner.title);
                owner.nicknameView.setText(owner.subtitle);
                owner.phoneView.setText(owner.notes);
                owner.qqView.setText(owner.source);
                owner.addressView.setText(owner.status);
                owner.remarkView.setText(owner.extra);
                // Only show the cover when the cached file matches the current book's image name
                if (owner.imageFile == null
                        || !(owner.imageFile.toString().substring(owner.imageFile.toString().lastIndexOf("/") + 1)).equals(owner.lastText))
                    break;
                // Reached only when the name check passes. For example, an imageFile path ending
                // in "/b12.jpg" gives "b12.jpg", which must equal lastText.
                owner.coverImage.setImageURI(Uri.fromFile(owner.imageFile));
            }
        }
    }
}
