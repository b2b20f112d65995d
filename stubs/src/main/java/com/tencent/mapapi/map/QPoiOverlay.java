// Stand-in for the Tencent map SDK (no tiles, no device fix): draws a marker at each POI of its
// list and reports a tap on a marker by index, or a tap beside them by GeoPoint.
package com.tencent.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.tencent.mapapi.poi.QPoiInfo;

import java.util.ArrayList;
import java.util.List;

public class QPoiOverlay extends Overlay {
	private final Drawable marker;
	private final MapView mapView;
	private final List<QPoiInfo> data = new ArrayList<QPoiInfo>();

	public QPoiOverlay(Drawable marker, Activity activity, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	public void setData(List<QPoiInfo> list) {
		data.clear();
		data.addAll(list);
		mapView.invalidate();
	}

	/** Centres the map on the middle of the box around the POIs. */
	public void animateTo() {
		if (data.isEmpty())
			return;
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (QPoiInfo poi : data) {
			minLat = Math.min(minLat, poi.point.getLatitudeE6());
			maxLat = Math.max(maxLat, poi.point.getLatitudeE6());
			minLon = Math.min(minLon, poi.point.getLongitudeE6());
			maxLon = Math.max(maxLon, poi.point.getLongitudeE6());
		}
		mapView.getController().animateTo(new GeoPoint(minLat + (maxLat - minLat) / 2,
				minLon + (maxLon - minLon) / 2));
	}

	/** The marker's box for a POI: bottom centre on its point. */
	private Rect bounds(QPoiInfo poi) {
		Point p = mapView.getProjection().toPixels(poi.point, null);
		int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 20;
		int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 20;
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (QPoiInfo poi : data) {
			marker.setBounds(bounds(poi));
			marker.draw(canvas);
		}
	}

	/** Hands a tap at x/y to onTap for the topmost marker hit, else to onEmptyTap. */
	boolean tap(int x, int y) {
		for (int i = data.size() - 1; i >= 0; i--)
			if (bounds(data.get(i)).contains(x, y))
				return onTap(i);
		onEmptyTap(mapView.getProjection().fromPixels(x, y));
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public void onEmptyTap(GeoPoint point) {
	}

	public boolean onLongPress(GeoPoint point, MotionEvent event, MapView mapView) {
		return false;
	}
}
