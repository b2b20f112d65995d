/*
 * Fetches the login captcha image for the typed user number on a background thread and shows it in
 * the activity's code view. doInBackground trims the user number field, stores it on the activity
 * and passes it to LibraryClient.getCaptcha. onPostExecute decodes the returned bytes, or shows a
 * toast and the failure drawable when the fetch gave null.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

final class LibraryCaptchaTask extends AsyncTask {
    final LibraryLoginAty activity;

    private LibraryCaptchaTask(LibraryLoginAty libraryLoginAty) {
        super();
        activity = libraryLoginAty;
    }

    LibraryCaptchaTask(LibraryLoginAty libraryLoginAty, byte dummy) {
        this(libraryLoginAty);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        activity.userNo = activity.userNoEdit.getText()
                .toString().trim();
        new LibraryClient();
        return LibraryClient.getCaptcha(activity.userNo);
    }

    @Override
    protected final void onPostExecute(Object result) {
        byte bytes[] = (byte[]) result;
        super.onPostExecute(bytes);
        if (bytes != null) {
            // decodeByteArray returns null for bytes that are not a decodable image, which leaves
            // the view without a bitmap instead of showing the failure drawable.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            activity.checkCodeView.setImageBitmap(bitmap);
        } else {
            Toast.makeText(activity, "", 0).show();
            activity.checkCodeView
                    .setImageResource(R.drawable.library_checkcode_fail);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
