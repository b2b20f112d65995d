/*
 * Adapts the list's pull-up LoadCallback to the page's abstract onPullUpRefresh, registered in
 * onCreate.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.LoadCallback;

final class PullUpRefreshListener implements LoadCallback{

	final ModuleDetailActivity activity;

	PullUpRefreshListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoad() {
		activity.onPullUpRefresh();
	}

}
