/*
 * Retries loading: a tap on the loading or error page calls the subclass's onReload.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{

	final ModuleDetailActivity activity;

	RefreshClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onReload();
	}

}
