/*
 * Acts on the choice made in the publish screen's photo dialog by launching either the camera or
 * the gallery picker for a result. For the camera it first stores the target path in
 * activity.cameraPath, because the camera writes the picture to that file and the screen needs the
 * path when the result arrives. For the gallery nothing is stored, and the picked image comes back
 * with the result.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class PhotoPickListener implements DialogInterface.OnClickListener {
    final UsedBookPublicAty activity;

    PhotoPickListener(UsedBookPublicAty owner) {
        activity = owner;
    }

    // 0 takes a photo with the camera (result 601), 1 picks one from the gallery (result 602)
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which)
        {
            default:
                break;

            case 0:
                // The camera writes to external storage, so without a mounted card no intent is
                // launched and a long toast is shown instead (duration 1 is Toast.LENGTH_LONG).
                String status = Environment.getExternalStorageState();
                if(status.equals("mounted"))
                {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The file name is a timestamp in yyyyMMdd-HHmmss form, so each photo gets a
                    // name that is distinct down to the second.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
                    String fileName = sdf.format(new Date());
                    activity.cameraPath = (new StringBuilder(String.valueOf(UsedBookPaths.cameraTempDir))).append(fileName).append(".jpg").toString();
                    Uri uri = Uri.fromFile(new File(activity.cameraPath));
                    // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app to
                    // save the full picture to this file.
                    intent.putExtra("output", uri);
                    activity.startActivityForResult(intent, 601);
                } else
                {
                    Toast.makeText(activity, "\u8BF7\u63D2\u5165SD\u5361", 1).show();
                }
                break;

            case 1:
                // The gallery result carries the chosen image's content URI in its data intent.
                Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 602);
                break;
        }
    }
}
