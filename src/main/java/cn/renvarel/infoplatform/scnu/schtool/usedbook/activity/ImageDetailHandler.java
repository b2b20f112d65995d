/*
 * Applies the outcome of the large-image download on the UI thread for the image detail screen: it
 * closes the loading dialog, then either shows the saved file or reports the failure.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

import java.io.File;

final class ImageDetailHandler extends Handler {
    final UsedbookImageDetailAty activity;

    ImageDetailHandler(UsedbookImageDetailAty owner) {
        activity = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The dialog is closed for every message, unknown codes included, so the screen is not
        // left blocked whichever code the download thread sends.
        if(activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what)
        {
            default:
                break;

            case 202:
                // Reads tempHistoryDir plus fileName, the same path the download thread wrote to,
                // so fileName must not change between the thread's start and this message.
                Uri uri = Uri.fromFile(new File((new StringBuilder(String.valueOf(UsedBookPaths.tempHistoryDir))).append(activity.fileName).toString()));
                activity.imageView.setImageURI(uri);
                Log.i("usedbook", (new StringBuilder(String.valueOf(UsedbookImageDetailAty.logTag))).append("download success").toString());
                break;

            case 990:
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "下载大图失败,请检查网络设置后稍后再试", 0).show();
                Log.i("usedbook", (new StringBuilder(String.valueOf(UsedbookImageDetailAty.logTag))).append("download fail").toString());
                break;
        }
    }
}
