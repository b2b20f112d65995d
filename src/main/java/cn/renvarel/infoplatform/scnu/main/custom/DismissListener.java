/*
 * Handles the button of the "no SD card" notice that DownloadTask shows, doing nothing beyond
 * dismissing it.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {
	final DownloadTask owner;
	
	DismissListener(DownloadTask downloadTask){
		this.owner = downloadTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
