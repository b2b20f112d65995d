/*
 * Runs a nearby search for a category when one of the category buttons on the search screen is
 * tapped. The tapped button's own label becomes the keyword, and the screen's launch extras give
 * the position. The query goes to the screen's search object, and the keyword is also written to
 * the shared SearchState.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.map.GeoPoint;

final class NearbyClickListener implements android.view.View.OnClickListener {
	final MapSearch activity;

	NearbyClickListener(MapSearch mapSearch) {
		activity = mapSearch;
	}

	@Override
	public final void onClick(View v) {
		// Stays empty if the clicked view's id matches none of the cases, and the search below
		// still runs with that empty keyword.
		String keyword = "";

		// Each case reads the visible text of the matching button, so changing a label changes
		// what is searched.
		switch (v.getId()) {
		case R.id.teachbuilding_nearby:
			keyword = activity.teachingBuildingButton.getText().toString();
			break;
		case R.id.technolobuilding_nearby:
			keyword = activity.technologyBuildingButton.getText().toString();
			break;
		case R.id.experiment_nearby:
			keyword = activity.experimentButton.getText().toString();
			break;
		case R.id.science_nearby:
			keyword = activity.scienceButton.getText().toString();
			break;
		case R.id.administrative_nearby:
			keyword = activity.administrativeButton.getText().toString();
			break;
		case R.id.canteen_nearby:
			keyword = activity.canteenButton.getText().toString();
			break;
		case R.id.yummy_nearby:
			keyword = activity.yummyButton.getText().toString();
			break;
		case R.id.snack_nearby:
			keyword = activity.snackButton.getText().toString();
			break;
		case R.id.hotpot_nearby:
			keyword = activity.hotpotButton.getText().toString();
			break;
		case R.id.sweet_nearby:
			keyword = activity.sweetButton.getText().toString();
			break;
		case R.id.sichuan_nearby:
			keyword = activity.sichuanButton.getText().toString();
			break;
		case R.id.kfc_nearby:
			keyword = activity.kfcButton.getText().toString();
			break;
		case R.id.ktv_nearby:
			keyword = activity.ktvButton.getText().toString();
			break;
		case R.id.cafe_nearby:
			keyword = activity.cafeButton.getText().toString();
			break;
		case R.id.bar_nearby:
			keyword = activity.barButton.getText().toString();
			break;
		case R.id.fitness_nearby:
			keyword = activity.fitnessButton.getText().toString();
			break;
		case R.id.internetbar_nearby:
			keyword = activity.internetCafeButton.getText().toString();
			break;
		case R.id.scenicspot_nearby:
			keyword = activity.scenicSpotButton.getText().toString();
			break;
		case R.id.busstate_nearby:
			keyword = activity.busStationButton.getText().toString();
			break;
		case R.id.metrostate_nearby:
			keyword = activity.metroStationButton.getText().toString();
			break;
		case R.id.railwayticket_nearby:
			keyword = activity.railwayTicketButton.getText().toString();
			break;
		case R.id.atm_nearby:
			keyword = activity.atmButton.getText().toString();
			break;
		case R.id.supermarket_nearby:
			keyword = activity.supermarketButton.getText().toString();
			break;

		case R.id.hospital_nearby:
			keyword = activity.hospitalButton.getText().toString();
			break;
		case R.id.drugstore_nearby:
			keyword = activity.drugstoreButton.getText().toString();
			break;
		case R.id.retail_nearby:
			keyword = activity.retailButton.getText().toString();
			break;
		case R.id.bank_nearby:
			keyword = activity.bankButton.getText().toString();
		}
		// The extras are read again on every click and default to 0. They must already be integer
		// millionths of a degree because they go straight into GeoPoint, whose first argument is
		// latitude, hence reserved2 before reserved1.
		Intent intent = activity.getIntent();
		activity.reserved1 = intent.getIntExtra("longitude", 0);
		activity.reserved2 = intent.getIntExtra("latitude", 0);
		GeoPoint geoPoint = new GeoPoint(activity.reserved2, activity.reserved1);
		// The city name is derived from the position and scopes the round search below.
		String cityName = activity.search.getCityNameByPos(geoPoint);
		// Limits each result page to 10 points.
		activity.search.setPoiPageCapacity(10);
		// Kept in a static so code outside this listener can read the last keyword after the click
		// returns.
		SearchState.keyword = keyword;
		// Passes 1200 as the search radius around the position; nothing here handles the outcome.
		activity.search.roundSearch(cityName, geoPoint, 1200, SearchState.keyword);
	}

}
