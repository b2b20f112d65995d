/*
 * Click handler that finishes the MapResultMapview it was built with, closing that screen on each
 * click.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final MapResultMapview activity;

	BackButtonListener(MapResultMapview activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
