/*
 * Draws a geographic point on the map as a faint filled circle, a stronger outline of the same
 * size and an optional bitmap at its centre. Nothing is drawn until setCenter has run once.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.Overlay;
import com.tencent.mapapi.map.Projection;

final class CircleOverlay extends Overlay {
	final MapSchool mapSchool;
	GeoPoint center;
	Bitmap icon;
	float radius = 0F;

	public CircleOverlay(MapSchool mapSchool, Bitmap bitmap) {
		this.mapSchool = mapSchool;
		icon = bitmap;
	}

	/**
	 * Takes longitude first although GeoPoint takes latitude first; degrees become integer
	 * millionths by truncation, so 23.1234567 becomes 23123456.
	 */
	public final void setCenter(double longitude, double latitude) {
		if (center == null)
			center = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
		else {
			center.setLatitudeE6((int) (latitude * 1E6));
			center.setLongitudeE6((int) (longitude * 1E6));
		}
	}

	public final void setRadius(float f) {
		radius = f;
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean flag) {
		super.draw(canvas, mapView, flag);
		if (center != null) {

			Projection projection = mapView.getProjection();
			Paint paint = new Paint();

			android.graphics.Point point = projection.toPixels(center, null);

			paint.setColor(-16776961); // 蓝色
			paint.setAlpha(8);
			paint.setAntiAlias(true);
			// Turns the metre radius into pixels for the current zoom.
			float radiusPix = projection.metersToEquatorPixels(radius);
			canvas.drawCircle(point.x, point.y, radiusPix, paint);

			// Reuses the fill's paint and radius, so the outline sits on the fill's edge.
			paint.setStyle(android.graphics.Paint.Style.STROKE); // paint设置为空心
			paint.setAlpha(100);
			canvas.drawCircle(point.x, point.y, radiusPix, paint);

			if (icon != null) {
				paint.setAlpha(255);
				// Shifts by half the bitmap's size, using integer division, so its middle lands on
				// the point.
				canvas.drawBitmap(icon, point.x - icon.getWidth() / 2, point.y
						- icon.getHeight() / 2, paint);
			}
		}
	}
}
