/*
 * Applies the result of ImageDetailHandler's download on the UI thread: after dismissing the
 * loading dialog, 202 shows the saved file and 999 shows a failure toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class ImageDetailHandler extends Handler {

	final LafImageDetailAty activity;

	ImageDetailHandler(LafImageDetailAty a) {
		activity = a;
	}

	public final void handleMessage(Message m) {

		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (m.what) {
		case 202:// 下载大图片成功
			// By now the download thread has replaced imagePath with the local file path, so this
			// shows the saved copy.
			Uri uri = Uri.fromFile(new File(activity.imagePath));
			activity.imageView.setImageURI(uri);
			break;
		case 999:// 下载大图片失败
			Toast.makeText(activity, "获取大图失败,请检查网络设置或稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
