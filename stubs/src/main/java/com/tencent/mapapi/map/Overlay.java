// Stand-in for the Tencent map SDK (no tiles, no device fix): something a MapView draws over its
// plain background, in the order of MapView.getOverlays().
package com.tencent.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
