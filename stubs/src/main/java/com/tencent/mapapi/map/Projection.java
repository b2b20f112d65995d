// Stand-in for the Tencent map SDK (no tiles, no device fix): converts between GeoPoints and the
// MapView's pixels linearly around its centre, 256 * 2^zoom pixels for 360 degrees.
package com.tencent.mapapi.map;

import android.graphics.Point;

public class Projection {
	private static final double METERS_PER_DEGREE = 111319.49;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256.0 * (1 << mapView.zoom) / 360.0;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null)
			out = new Point();
		double scale = pixelsPerDegree() / 1E6;
		out.x = mapView.getWidth() / 2 + (int) Math.round(
				(point.getLongitudeE6() - mapView.center.getLongitudeE6()) * scale);
		out.y = mapView.getHeight() / 2 - (int) Math.round(
				(point.getLatitudeE6() - mapView.center.getLatitudeE6()) * scale);
		return out;
	}

	GeoPoint fromPixels(int x, int y) {
		double scale = 1E6 / pixelsPerDegree();
		return new GeoPoint(
				mapView.center.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2) * scale),
				mapView.center.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) * scale));
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters / METERS_PER_DEGREE * pixelsPerDegree());
	}
}
