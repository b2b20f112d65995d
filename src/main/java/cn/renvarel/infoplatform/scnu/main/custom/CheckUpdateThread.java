/*
 * Fetches the server's update record on a worker thread, stores it in the shared UpdateManager,
 * and reports the outcome as a Message to the handler the manager currently holds.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.os.Message;

final class CheckUpdateThread extends Thread {
	final UpdateManager manager;
	private final int checkType;
	
	CheckUpdateThread(UpdateManager updateManager, int checkType){
		this.manager = updateManager;
		this.checkType = checkType;
	}
	
	@Override
	public final void run() {
		// Stored before the message is sent, so whoever receives code 301 can read updateInfo, for
		// example through showUpdateDialog.
		manager.updateInfo = UpdateManager.fetchUpdateInfo();
		Message message = this.manager.handler.obtainMessage();
		// Type 0 reports every outcome: 301 means a newer build, 302 means up to date and 999
		// means the fetch failed. Type 1 sets only 301; otherwise the message still goes out with
		// its what field left as obtained.
		if (this.checkType == 0) {
			if (manager.updateInfo != null
					&& manager.updateInfo.versionCode > manager.installedVersionCode) {
				message.what = 301;
			} else if (manager.updateInfo != null
					&& manager.updateInfo.versionCode <= manager.installedVersionCode) {
				message.what = 302;
			} else {
				message.what = 999;
			}
		} else if (this.checkType == 1) {
			if (manager.updateInfo != null
					&& manager.updateInfo.versionCode > manager.installedVersionCode) {
				message.what = 301;
			}
		}
		manager.handler.sendMessage(message);
	}
}
