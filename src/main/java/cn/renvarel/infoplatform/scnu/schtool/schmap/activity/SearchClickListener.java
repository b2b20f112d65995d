/*
 * Starts a free-text point-of-interest search in the city of the screen's launch position when the
 * search button is tapped.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.map.GeoPoint;

final class SearchClickListener implements android.view.View.OnClickListener {
	final MapSearch activity;

	SearchClickListener(MapSearch mapSearch) {
		activity = mapSearch;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = activity.getIntent();
		activity.reserved1 = intent.getIntExtra("longitude", 0);
		activity.reserved2 = intent.getIntExtra("latitude", 0);
		GeoPoint geoPoint = new GeoPoint(activity.reserved2, activity.reserved1);
		String cityName = activity.search.getCityNameByPos(geoPoint);
		activity.search.setPoiPageCapacity(10);
		// The keyword is stored in SearchState before the check, so even an empty entry replaces
		// the previous one. An empty entry then only swaps the box's hint to a prompt and returns;
		// any other entry is searched city-wide, with no radius around the position.
		SearchState.keyword = activity.searchInput.getText().toString();
		if (SearchState.keyword == null || SearchState.keyword.length() == 0) {
			activity.searchInput.setHint(R.string.search_null_tip);
			return;
		} else {
			activity.search.poiSearch(cityName, SearchState.keyword);
		}
	}

}
