/*
 * Overlay for the single POI chosen from the result list, added by
 * MapResultMapview.onActivityResult. It shares ResultPoiOverlay's behaviour: a tap on empty map
 * cancels the tip and long presses are not consumed. A marker tap passes the selected POI to the
 * tip callback.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.QPoiOverlay;
import com.tencent.mapapi.poi.QPoiInfo;

final class SelectedPoiOverlay extends QPoiOverlay {
	private PoiCallback callback = null;
	final MapResultMapview mapActivity;

	public SelectedPoiOverlay(MapResultMapview mapActivity,
			Drawable drawable, Activity activity,
			MapView mapView) {
		super(drawable, activity, mapView);
		this.mapActivity = mapActivity;
	}

	public final void setCallback(PoiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onEmptyTap(GeoPoint point) {
		super.onEmptyTap(point);
		if (this.callback != null)
			this.callback.onCancel();
	}

	@Override
	public final boolean onLongPress(GeoPoint point,
			MotionEvent event, MapView mapView) {
		return false;
	}

	@Override
	protected final boolean onTap(int index) {
		// The overlay's data is a one-element list, so index is not used. The POI comes from
		// selectedIndex instead: picking row 4 sets selectedIndex to 4, and poiList.get(4) is the
		// same item MapResultMapview placed in this overlay.
		QPoiInfo qPoiInfo = (QPoiInfo) SearchState.poiList
				.get(SearchState.selectedIndex);
		if (this.callback != null)
			this.callback.onPoiSelected(qPoiInfo);
		return true;
	}
}
