/*
 * Sends taps on the release button to onReleaseRequested, which each subclass implements.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * 发表单击监听器
 * 
 */
final class ReleaseClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	ReleaseClickListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onReleaseRequested();
	}
}
