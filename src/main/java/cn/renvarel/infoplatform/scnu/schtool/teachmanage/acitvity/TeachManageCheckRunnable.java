/*
 * Runs a grade-page fetch off the UI thread and reports the outcome to the activity's handler as a
 * message code.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class TeachManageCheckRunnable implements Runnable {
	final TeachManage activity;

	TeachManageCheckRunnable(TeachManage activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		if (JwcScraper.fetchGradePage()) {
			// TeachManageHandler turns 103 into opening the score screen.
			msg.what = 103;
		} else {
			msg.what = 104;
		}

		this.activity.handler.sendMessage(msg);
	}
}
