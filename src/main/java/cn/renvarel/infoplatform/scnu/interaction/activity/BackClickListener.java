/*
 * Forwards taps on the on-screen back button to onBackPressed, so it acts the same as the system
 * back key.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * 返回上一页事件
 * 
 */
final class BackClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	BackClickListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
