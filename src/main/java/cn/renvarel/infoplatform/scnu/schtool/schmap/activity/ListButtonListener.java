/*
 * Click handler for MapResultMapview's list button: it opens MapPOIResultList with request code 1,
 * which onActivityResult checks together with result code 2.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

final class ListButtonListener implements View.OnClickListener {
	final MapResultMapview activity;

	ListButtonListener(MapResultMapview activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(this.activity, MapPOIResultList.class);
		this.activity.startActivityForResult(i, 1);
	}
}
