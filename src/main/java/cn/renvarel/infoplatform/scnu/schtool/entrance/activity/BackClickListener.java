/*
 * Closes the search results screen when its back button is tapped, by finishing the owning
 * activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final NewStuContentSearchActivity owner;

	BackClickListener(NewStuContentSearchActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
