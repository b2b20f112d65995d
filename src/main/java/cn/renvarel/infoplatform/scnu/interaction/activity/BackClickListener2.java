/*
 * Routes the title bar's back button click to the page's onBackPressed, so it acts like the system
 * back key.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener{

	final ModuleDetailActivity activity;

	BackClickListener2(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}

}
