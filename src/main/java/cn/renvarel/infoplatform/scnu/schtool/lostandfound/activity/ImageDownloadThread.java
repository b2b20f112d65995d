/*
 * Downloads a full-size image on its own thread. It reads the URL held in activity.imagePath,
 * rewrites that field to a local path under LafConstants.contentImageDir with the same file name,
 * and saves the file there. It then posts 202 or 999 to the activity's handler.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;

import java.io.File;

final class ImageDownloadThread extends Thread {

	final LafImageDetailAty activity;

	ImageDownloadThread(LafImageDetailAty a) {
		activity = a;
	}

	public final void run() {
		//将大图片存放在LafConstants.contentImageDir目录中
		String filename = activity.imagePath.substring(activity.imagePath.lastIndexOf("/") + 1,
			activity.imagePath.length());
		String url = activity.imagePath;

		// The field is overwritten before the download, so ImageDetailHandler later reads the
		// local path; for example, a URL ending in /pics/a.jpg maps to contentImageDir + "a.jpg".
		activity.imagePath = LafConstants.contentImageDir + filename;
		Log.i("jdoe", LafImageDetailAty.TAG+"url--"+url+"|imagepath--"+activity.imagePath);
		FileDownloader fileDown = new FileDownloader();
		boolean result = fileDown.download(url, new File(activity.imagePath));
		Log.i("jdoe", LafImageDetailAty.TAG+"result--"+result);
		if (result) {
			activity.handler.sendEmptyMessage(202);
		} else {
			activity.handler.sendEmptyMessage(999);
		}
	}

}
