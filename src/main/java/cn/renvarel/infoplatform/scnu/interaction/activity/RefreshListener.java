/*
 * Adapts the list's RefreshCallback to the activity, sending each refresh to the subclass's
 * onRefreshRequested.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.RefreshCallback;

/**
 * 刷新列表项事件
 * 
 */
final class RefreshListener implements RefreshCallback {

	final ItemDetailBaseActivity activity;

	RefreshListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.onRefreshRequested();
	}
}
