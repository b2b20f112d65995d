/*
 * Opens MapSearch from MapSchool. It first refreshes the captured map centre, so the longitude and
 * latitude extras, both int microdegrees, match the map at click time.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
	final MapSchool activity;

	SearchButtonListener(MapSchool activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 弹出搜索界面，并传入当前地图中心坐标
		Intent i = new Intent(this.activity, MapSearch.class);
		this.activity.captureMapCenter();
		i.putExtra("longitude", this.activity.centerLongitudeE6);
		i.putExtra("latitude", this.activity.centerLatitudeE6);
		this.activity.startActivity(i);
	}
}
