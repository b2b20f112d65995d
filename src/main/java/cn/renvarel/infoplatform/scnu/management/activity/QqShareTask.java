/*
 * Runnable that sends a prepared share Bundle to QQ through the helper's Tencent instance, with a
 * QqShareListener bound to this task for the result.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Bundle;

final class QqShareTask implements Runnable {
	final ShareHelper owner;
	private final Bundle params;

	QqShareTask(ShareHelper owner, Bundle params) {
		this.owner = owner;
		this.params = params;
	}

	// 分享消息到QQ
	@Override
	public void run() {
		owner.tencent.shareToQQ(owner.activity, params, new QqShareListener(this));
	}
}
