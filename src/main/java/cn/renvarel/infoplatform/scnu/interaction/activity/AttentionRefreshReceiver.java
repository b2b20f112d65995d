package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A follow changed on a profile (ACTION_REFRESH_ATTENTION_USER_LIST): the list is read again from
 * its first page.
 */
final class AttentionRefreshReceiver extends BroadcastReceiver {

	final AttentionListActivity activity;

	AttentionRefreshReceiver(AttentionListActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AttentionListActivity.access$4700(activity);
	}
}
