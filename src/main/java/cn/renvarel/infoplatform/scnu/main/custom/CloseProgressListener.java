/*
 * Handles the "close" button of the download progress dialog by dismissing it and raising the
 * manager's cancel flag.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.DialogInterface;

final class CloseProgressListener implements android.content.DialogInterface.OnClickListener{
	final UpdateManager manager;
	
	CloseProgressListener(UpdateManager updateManager){
		this.manager = updateManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// DownloadTask checks this flag after each written chunk, so the download stops and no
		// install message is sent.
		manager.cancelled = true;
	}
}
