/*
 * Adapts the list's LoadCallback to the activity, so reaching the bottom calls the subclass's
 * onLoadMoreRequested.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.LoadCallback;

/**
 * 列表项到达底部事件
 * 
 */
final class LoadMoreListener implements LoadCallback {

	final ItemDetailBaseActivity activity;

	LoadMoreListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoad() {
		activity.onLoadMoreRequested();
	}
}
