/*
 * Opens the search dialog for this module through startSearch when the search button is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener{

	final ModuleDetailActivity activity;

	SearchClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startSearch();
	}

}
