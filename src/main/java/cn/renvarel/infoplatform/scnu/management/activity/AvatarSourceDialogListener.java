/*
 * Reacts to the avatar source dialog: item 0 starts the camera, which writes to a new file on
 * external storage, and item 1 opens the gallery picker. Both start activities for a result, so
 * the outcome returns to UserManagementAty's onActivityResult with request code 402 for the camera
 * and 403 for the album. Any other item index does nothing.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * handle the request to choose the source or to take a picture or get from album
 *
 */
final class AvatarSourceDialogListener implements DialogInterface.OnClickListener {
    final UserManagementAty activity;
    
    AvatarSourceDialogListener(UserManagementAty aty) {
        this.activity = aty;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            // 拍照,格式为 当前日期时间.jpg
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
                // timestamp for file name
                String timeStamp = sdf.format(new Date());
                // The absolute path is kept on the activity because the camera writes to the
                // EXTRA_OUTPUT location and its result intent need not carry the image. Names have
                // one-second resolution, so two shots within the same second reuse one file.
                activity.cameraImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/infoplatform/scnu/head/imageTEMP/" + timeStamp + ".jpg";
                // set the output image's url & file name
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.cameraImagePath)));
                activity.startActivityForResult(cameraIntent, 402);
            } else {
                // Without mounted external storage no capture starts, and cameraImagePath keeps
                // its previous value.
                Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_LONG).show();
            }
            break;
        case 1:
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pickIntent, 403);
            break;
        }
    }
}
