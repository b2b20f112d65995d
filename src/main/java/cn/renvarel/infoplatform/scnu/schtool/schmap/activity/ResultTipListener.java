/*
 * PoiCallback that shows, moves and hides MapResultMapview's single tip view on the map. It fills
 * the tip with the POI name and shortened address, anchors it at the POI's point, and detaches it
 * on cancel.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.poi.QPoiInfo;

final class ResultTipListener implements PoiCallback {
	final MapResultMapview activity;

	ResultTipListener(MapResultMapview activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
		if (this.activity.mapView
				.indexOfChild(this.activity.tipView) >= 0)
			this.activity.mapView
					.removeView(this.activity.tipView);
	}

	@Override
	public final void onPoiSelected(QPoiInfo qPoiInfo) {
		if ((this.activity.tipView == null)
				|| (qPoiInfo == null))
			return;
		// The y offset is tipOffsetY negated, i.e. the result marker's height set in onCreate, or
		// 0 if no search overlay was built.
		MapView.LayoutParams layoutParam = new MapView.LayoutParams(-2,
				-2,
				qPoiInfo.point,
				this.activity.tipOffsetX,
				-this.activity.tipOffsetY,
				81);
		this.activity.tipTitle.setText(qPoiInfo.name);
		// Addresses longer than 15 characters are cut. A 20-character address shows its first 15
		// characters plus " ...", while one of 15 or fewer is shown whole.
		this.activity.tipSubtitle.setText(qPoiInfo.address
				.length() > 15 ? new StringBuilder(
				String.valueOf(qPoiInfo.address.substring(
						0, 15))).append(" ...").toString()
				: qPoiInfo.address);
		// The first selection adds the view. Later selections only update its layout params, so
		// one tip moves between POIs instead of stacking.
		if (this.activity.mapView
				.indexOfChild(this.activity.tipView) == -1)
			this.activity.mapView.addView(
					this.activity.tipView,
					layoutParam);
		else
			this.activity.mapView.updateViewLayout(
					this.activity.tipView,
					layoutParam);
	}
}
