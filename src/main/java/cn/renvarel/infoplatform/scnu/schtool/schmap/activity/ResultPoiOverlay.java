/*
 * Marker overlay for the full search result list on MapResultMapview. A marker tap looks up its
 * POI and passes it to the callback, which shows the tip. A tap on empty map calls onCancel, which
 * hides the tip. Long presses return false, so they are not consumed here.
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

final class ResultPoiOverlay extends QPoiOverlay {
	private PoiCallback callback = null;
	final MapResultMapview mapActivity;

	public ResultPoiOverlay(MapResultMapview mapActivity,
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
		// index is the marker's position in the list given to setData. That is the same list
		// MapResultMapview publishes as SearchState.poiList, so both indexes refer to the same
		// POI.
		QPoiInfo qPoiInfo = (QPoiInfo) SearchState.poiList
				.get(index);
		if (this.callback != null)
			this.callback.onPoiSelected(qPoiInfo);
		return true;
	}
}
