/*
 * Adapts the list's RefreshCallback to the page's abstract onLoadMore; onCreate registers it
 * together with the pageId.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.RefreshCallback;

final class LoadMoreListener2 implements RefreshCallback{

	final ModuleDetailActivity activity;

	LoadMoreListener2(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.onLoadMore();
	}

}
