/*
 * Posted 500 ms after the base activity's onCreate; it only sends the read-count broadcast.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

/**
 * 更新阅读数
 * 
 */
final class ReadCountRunnable implements Runnable {

	final ItemDetailBaseActivity activity;

	ReadCountRunnable(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.sendReadCountBroadcast();
	}
}
