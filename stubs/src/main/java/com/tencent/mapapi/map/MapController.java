// Stand-in for the Tencent map SDK (no tiles, no device fix): sets the centre and zoom level of its
// MapView; moves are immediate, not animated.
package com.tencent.mapapi.map;

public class MapController {
	static final int MIN_ZOOM = 4;
	static final int MAX_ZOOM = 18;

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.refresh();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/** Levels outside MIN_ZOOM..MAX_ZOOM are held at the nearest bound. */
	public void setZoom(int zoom) {
		mapView.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		mapView.refresh();
	}

	void zoomIn() {
		setZoom(mapView.zoom + 1);
	}

	void zoomOut() {
		setZoom(mapView.zoom - 1);
	}
}
