/*
 * Applies the download's progress messages on the thread it is bound to. Message 1 copies the
 * manager's byte counts and percentage into the progress views; message 0 hides them and opens the
 * downloaded package with the system installer. Any other code is ignored.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

final class UpdateHandler extends Handler{
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager updateManager){
		this.manager = updateManager;
	}


	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			manager.progressBar.setVisibility(View.INVISIBLE);
			manager.progressLayout.setVisibility(View.GONE);
			// 安装apk
			File apkFile = new File(manager.apkPath);
			// The installer is launched only when the file exists; a failed or cancelled download
			// leaves nothing to open.
			if (apkFile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(apkFile.getAbsolutePath())),
						"application/vnd.android.package-archive");
				manager.context.startActivity(intent);
			}
			break;
		case 1:
			manager.progressLayout.setVisibility(View.VISIBLE);
			manager.progressBar.setProgress(manager.progressPercent);
			// Sizes are shown in whole kilobytes by integer division, so 5120000 bytes shows as
			// "5000Kb".
			manager.downloadedText.setText(manager.downloadedBytes / 1024 + "Kb");
			manager.totalText.setText(" / " + manager.totalBytes / 1024 + "Kb");
			break;
		default:
			break;
		}
	}
}
