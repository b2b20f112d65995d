/*
 * Receives the outcomes of map searches and acts only on point-of-interest results, opening the
 * result map screen for them; every other search kind is accepted and ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;

import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.map.QSearch;
import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.util.List;

final class SearchListener implements QSearch.QSearchListener {
	final MapSearch activity;

	SearchListener(MapSearch mapSearch) {
		activity = mapSearch;
	}

	@Override
	public final void onGetBusLineSearch(int arg0, QBusLineInfo arg1) {

	}

	@Override
	public final void onGetGeocoder(int arg0, QGeocoderInfo arg1) {

	}

	@Override
	public final void onGetPoiSearch(final int error, final QPoiResult poiResult) {
		// A non-zero error code or a null result ends here silently: no screen opens and
		// SearchState.poiResult keeps its earlier value.
		if (error != 0 || poiResult == null) {
			return;
		}

		// The result travels through this static rather than the intent, so it must be set before
		// startActivity.
		SearchState.poiResult = poiResult;
		Intent intent = new Intent(activity, MapResultMapview.class);
		// The "search" extra tells the result screen which kind of search produced
		// SearchState.poiResult.
		intent.putExtra("activity", "search");
		activity.startActivity(intent);

	}

	// 反向地理编码
	@Override
	public final void onGetReverseGeocoder(int arg0, QPlaceMark arg1) {

	}

	@Override
	public final void onGetRouteSearchResult(int arg0, QRouteSearchResult arg1) {

	}

	@Override
	public final void onGetSmartTrips(int arg0, List arg1) {

	}
}
