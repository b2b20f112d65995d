/*
 * Receives location fixes for MapSchool. On each non-null fix it stores the coordinates in the
 * activity and moves the shared CircleOverlay's centre and radius to match. It then redraws the
 * map.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import cn.renvarel.infoplatform.scnu.R;

import com.tencent.mapapi.map.LocationListener;

final class LocationUpdateListener implements LocationListener {

	final MapSchool activity;

	LocationUpdateListener(MapSchool activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location newLocation) {
		if (newLocation != null) {
			// 创建定位覆盖物
			if (this.activity.locationOverlay == null) {
				// 定位图标
				Bitmap bitmap = BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.location);
				this.activity.locationOverlay = new CircleOverlay(
						this.activity, bitmap);
				this.activity.mapView.getOverlays().add(
						this.activity.locationOverlay);
			}

			// These fields are what LocateButtonListener centres on, so a locate click shows the
			// last fix delivered here.
			this.activity.longitude = newLocation.getLongitude();
			this.activity.latitude = newLocation.getLatitude();

			// 设置定位图层坐标及半径
			this.activity.locationOverlay.setCenter(
					this.activity.longitude, this.activity.latitude);
			this.activity.locationOverlay.setRadius(newLocation.getAccuracy());

			// 触发地图重绘
			this.activity.mapView.invalidate();

		}

	}
}
