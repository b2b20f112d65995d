/*
 * Handles a click on MapSchool's locate button. It gets the LocationManager, registers the
 * activity's location listener and then enables the provider for the activity. Once a location
 * overlay exists, it also re-centres the overlay and animates the map to the stored coordinates.
 * It writes straight into MapSchool's package-private fields, which LocationUpdateListener also
 * updates.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.location.Location;
import android.view.View;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.LocationManager;

final class LocateButtonListener implements View.OnClickListener {
	final MapSchool activity;

	LocateButtonListener(MapSchool activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 初始化定位管理器
		this.activity.locationManager = LocationManager
				.getInstance();
		// 注册定位事件
		this.activity.locationManager
				.requestLocationUpdates(this.activity.locationListener);
		Location newLocation = this.activity.locationManager
				.getLocationInfo();

		// locationOverlay stays null until LocationUpdateListener gets its first fix, so an
		// earlier click only registers the listener and enables the provider. The centre uses the
		// stored coordinates, and only the radius comes from newLocation.
		if (this.activity.locationOverlay != null) {
			// 设置定位图层坐标及半径
			this.activity.locationOverlay.setCenter(
					this.activity.longitude, this.activity.latitude);
			this.activity.locationOverlay.setRadius(newLocation
					.getAccuracy());
			// 触发地图重绘
			this.activity.mapView.invalidate();

			// 移动地图中心点到定位中心点
			GeoPoint point = new GeoPoint(
					(int) (this.activity.latitude * 1E6),
					(int) (this.activity.longitude * 1E6));
			this.activity.mapView.getController().animateTo(point);

		}

		// 启动定位，并指定定位的Activity
		this.activity.locationManager
				.enableProvider(this.activity);

	}

}
