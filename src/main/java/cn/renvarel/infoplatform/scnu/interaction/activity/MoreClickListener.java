/*
 * Opens the popup menu below the clicked more button through showMoreMenu.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class MoreClickListener implements View.OnClickListener{

	final ModuleDetailActivity activity;

	MoreClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMoreMenu(v);
	}

}
