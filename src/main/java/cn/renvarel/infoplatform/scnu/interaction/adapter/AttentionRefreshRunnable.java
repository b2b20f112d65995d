/*
 * Posted with a one-second delay by clearNewMsgRemind; when run, it redraws the attention list
 * through notifyDataSetChanged.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

final class AttentionRefreshRunnable implements Runnable {

	final AttentionAdapter adapter;

	AttentionRefreshRunnable(AttentionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		this.adapter.notifyDataSetChanged();
	}
}
