/*
 * Downloads the detail screen's image into tempHistoryDir under its fileName on a background
 * thread and reports the outcome to that screen's handler, sending 202 on success and 990 on
 * failure.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

import java.io.File;

final class ImageDownloadThread extends Thread {
    final UsedbookImageDetailAty activity;

    ImageDownloadThread(UsedbookImageDetailAty owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        new FileDownloader();
        // imageUrl and fileName are read from the activity when the thread runs, so both must be
        // set before start.
        boolean dwsuccess = FileDownloader.downloadFile(activity.imageUrl, new File((new StringBuilder(String.valueOf(UsedBookPaths.tempHistoryDir))).append(activity.fileName).toString()));
        Log.i("usedbook", (new StringBuilder(String.valueOf(UsedbookImageDetailAty.logTag))).append("dwsuccess--").append(dwsuccess).toString());
        if(dwsuccess)
            activity.handler.sendEmptyMessage(202);
        else
            activity.handler.sendEmptyMessage(990);
    }
}
