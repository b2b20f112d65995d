/*
 * Runnable that hands a prepared share Bundle to the helper's Tencent instance for a Qzone share,
 * with a QzoneShareListener tied to this task.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Bundle;

final class QzoneShareTask implements Runnable {
	final ShareHelper owner;
	private final Bundle params;

	QzoneShareTask(ShareHelper owner, Bundle params) {
		this.owner = owner;
		this.params = params;
	}

	// 分享消息到QQ空间
	@Override
	public void run() {
		owner.tencent.shareToQzone(owner.activity, params,
				new QzoneShareListener(this));
	}
}
