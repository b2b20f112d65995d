/*
 * Starts the download when the user accepts the update dialog. It dismisses that dialog and builds
 * a progress dialog from the update_progress layout. It hands the dialog's progress views to the
 * UpdateManager, and only then starts the manager's DownloadTask on a new thread, so UpdateHandler
 * finds the views set when the first progress message arrives. The dialog's close button is wired
 * to CloseProgressListener, which sets the manager's cancel flag.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

final class StartUpdateListener implements DialogInterface.OnClickListener{
	final UpdateManager manager;
	
	StartUpdateListener(UpdateManager updateManager){
		this.manager = updateManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示状态
		AlertDialog.Builder builder_status = new AlertDialog.Builder(manager.context);
		builder_status.setTitle("版本更新中...");
		LayoutInflater inflater_status = LayoutInflater.from(manager.context);
		View view_status = inflater_status.inflate(R.layout.update_progress, null);

		// These fields are read by UpdateHandler on every message 0 and 1; leaving any unset
		// before the download starts would fail there.
		manager.progressBar = (ProgressBar) view_status.findViewById(R.id.pb_update_progress);
		manager.downloadedText = (TextView) view_status.findViewById(R.id.update_progress_tv);
		manager.totalText = (TextView) view_status.findViewById(R.id.update_allprogress_tv);

		manager.progressLayout = (LinearLayout) view_status
				.findViewById(R.id.update_progress_layout);

		builder_status.setView(view_status);
		builder_status.setNegativeButton("关闭", new CloseProgressListener(manager));
		builder_status.create().show();
		// A fresh Thread runs the same shared Runnable each time, and DownloadTask prepares its
		// own Looper inside it.
		new Thread(manager.downloadTask).start();		
	}
}
