/*
 * Downloads the update package on its own thread into the manager's update directory and reports
 * progress through the manager's progressHandler. It first resolves the real file URL by
 * requesting the record's countUrl, then streams the body to disk in 1 KB chunks. Each chunk
 * updates downloadedBytes and progressPercent, which UpdateHandler reads when it gets message 1;
 * reaching the end of the stream sends message 0, which triggers installation. If external storage
 * is not mounted, it shows a notice dialog instead.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

final class DownloadTask implements Runnable {
	final UpdateManager manager;
	
	DownloadTask(UpdateManager updateManager){
		this.manager = updateManager;
	}
	
	@Override
	public final void run() {
		// Gives this worker thread a Looper; the dialog built in the else branch needs one on the
		// calling thread.
		Looper.prepare();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {

				new HttpClient();
				// The countUrl response body is taken as the download URL and saved back into
				// updateInfo.
				manager.updateInfo.downloadUrl = HttpClient
						.get(manager.updateInfo.countUrl);
				URL url = new URL(manager.updateInfo.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// The total from the Content-Length header is used as the divisor for the
				// percentage below.
				manager.totalBytes = conn.getContentLength();
				inputStream = conn.getInputStream();
				File dir = new File(manager.updateDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The file name is the URL's last path segment, so for "a/b/c.apk" the package is
				// written to updateDir + "c.apk".
				manager.apkPath = manager.updateDir
						+ manager.updateInfo.downloadUrl
								.substring(manager.updateInfo.downloadUrl
										.lastIndexOf("/") + 1);

				File file = new File(manager.apkPath);
				outputStream = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				StringBuilder builder = new StringBuilder("");
				int readsize = 0;
				while (true) {
					int length = inputStream.read(buffer);
					// read returns -1 at end of stream, so negative lengths are clamped to avoid
					// shrinking the running total.
					readsize += Math.max(length, 0);
					manager.downloadedBytes = readsize;
					// This is the integer percentage of bytes so far. For example, 512000 of
					// 1024000 bytes gives 0.5 * 100, which is 50.
					manager.progressPercent = (int) (((float) readsize / manager.totalBytes) * 100);
					// Message 1 makes UpdateHandler refresh the bar and the "Kb" labels from the
					// fields just written.
					manager.progressHandler.sendEmptyMessage(1);
					// A cancelled download breaks out after writing the current chunk without
					// sending message 0, so no install starts.
					if (length > 0) {
						builder.append(buffer.toString());
						outputStream.write(buffer, 0, length);
						if (manager.cancelled) {
							break;
						}
					} else {
						// End of stream: message 0 tells UpdateHandler to hide the progress views
						// and launch the installer for apkPath.
						manager.progressHandler.sendEmptyMessage(0);
						break;
					}
				}
				outputStream.flush();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed whether or not the download failed; each is null if it
				// was never opened.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Looper.loop();
		} else {
			// 创建顶层对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
			builder.setTitle("提示");
			builder.setMessage("当前设备无SD卡，数据无法下载");
			builder.setPositiveButton("确定", new DismissListener(this));
			builder.show();
		}
	}
}
