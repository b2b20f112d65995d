/*
 * Search screen with a free-text box and 27 category buttons for nearby searches. onCreate builds
 * one QSearch from apiKey and searchListener and wires the search button to a SearchClickListener.
 * It attaches a single NearbyClickListener to every category button, and what a click does is left
 * to those listeners. onDestroy clears the QSearch.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import cn.renvarel.infoplatform.scnu.R;

import com.tencent.mapapi.map.QSearch;
import com.tencent.mapapi.map.QSearch.QSearchListener;

/**
 * 搜索界面
 * 
 */
public class MapSearch extends Activity {

	/**
	 * 搜索栏（包括搜索按钮和输入框）
	 */
	AutoCompleteTextView searchInput;
	/**
	 * The 27 fields after this one hold the category buttons, which onCreate looks up and wires in
	 * four runs.
	 */
	Button searchButton;
	Button teachingBuildingButton;
	Button technologyBuildingButton;
	Button experimentButton;
	Button scienceButton;
	Button administrativeButton;
	Button canteenButton;
	Button yummyButton;
	Button snackButton;
	Button hotpotButton;
	Button sweetButton;
	Button sichuanButton;
	Button kfcButton;
	Button ktvButton;
	Button cafeButton;
	Button barButton;
	Button fitnessButton;
	Button internetCafeButton;
	Button scenicSpotButton;
	Button busStationButton;
	Button metroStationButton;
	Button railwayTicketButton;
	Button atmButton;
	Button supermarketButton;
	Button hospitalButton;
	Button drugstoreButton;
	Button retailButton;
	Button bankButton;

	/**
	 * One listener object is shared by all 27 category buttons, so it can tell them apart only
	 * through the View passed to onClick.
	 */
	View.OnClickListener nearbyClickListener;

	/**
	 * 搜索对象
	 */
	QSearch search;
	/**
	 * 此处key请更换为你自己的
	 */
	String apiKey = "YOUR_MAP_API_KEY";
	/**
	 * Built during field initialisation, before onCreate runs, with this activity. onCreate passes
	 * it to the QSearch constructor as the search's listener.
	 */
	QSearchListener searchListener = new SearchListener(this);

	int reserved1;
	int reserved2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_search);
		this.searchInput = (AutoCompleteTextView) this
				.findViewById(R.id.actvsearch_view);
		// search is assigned before any click listener is attached, so handlers running after
		// onCreate see a non-null QSearch until onDestroy clears it.
		this.search = new QSearch(this, this.apiKey, this.searchListener);
		this.searchButton = (Button) this.findViewById(R.id.search_btn);
		this.searchButton.setOnClickListener(new SearchClickListener(this));

		// Created once here and reused for every category button below.
		this.nearbyClickListener = new NearbyClickListener(this);
		// 周边搜索按钮
		this.teachingBuildingButton = (Button) this
				.findViewById(R.id.teachbuilding_nearby);
		this.technologyBuildingButton = (Button) this
				.findViewById(R.id.technolobuilding_nearby);
		this.experimentButton = (Button) this
				.findViewById(R.id.experiment_nearby);
		this.scienceButton = (Button) this.findViewById(R.id.science_nearby);
		this.administrativeButton = (Button) this
				.findViewById(R.id.administrative_nearby);

		// Second run: thirteen food and leisure buttons, canteen through scenic spot.
		this.canteenButton = (Button) this.findViewById(R.id.canteen_nearby);
		this.yummyButton = (Button) this.findViewById(R.id.yummy_nearby);
		this.snackButton = (Button) this.findViewById(R.id.snack_nearby);
		this.hotpotButton = (Button) this.findViewById(R.id.hotpot_nearby);
		this.sweetButton = (Button) this.findViewById(R.id.sweet_nearby);
		this.sichuanButton = (Button) this.findViewById(R.id.sichuan_nearby);
		this.kfcButton = (Button) this.findViewById(R.id.kfc_nearby);
		this.ktvButton = (Button) this.findViewById(R.id.ktv_nearby);
		this.cafeButton = (Button) this.findViewById(R.id.cafe_nearby);
		this.barButton = (Button) this.findViewById(R.id.bar_nearby);
		this.fitnessButton = (Button) this.findViewById(R.id.fitness_nearby);
		this.internetCafeButton = (Button) this
				.findViewById(R.id.internetbar_nearby);
		this.scenicSpotButton = (Button) this
				.findViewById(R.id.scenicspot_nearby);

		// Third run: five transport and service buttons.
		this.busStationButton = (Button) this
				.findViewById(R.id.busstate_nearby);
		this.metroStationButton = (Button) this
				.findViewById(R.id.metrostate_nearby);
		this.railwayTicketButton = (Button) this
				.findViewById(R.id.railwayticket_nearby);
		this.atmButton = (Button) this.findViewById(R.id.atm_nearby);
		this.supermarketButton = (Button) this
				.findViewById(R.id.supermarket_nearby);

		// Fourth run: four health, shopping and bank buttons.
		this.hospitalButton = (Button) this.findViewById(R.id.hospital_nearby);
		this.drugstoreButton = (Button) this
				.findViewById(R.id.drugstore_nearby);
		this.retailButton = (Button) this.findViewById(R.id.retail_nearby);
		this.bankButton = (Button) this.findViewById(R.id.bank_nearby);

		// All 27 category buttons get the same listener. If the layout lacks one of these ids,
		// findViewById returns null and the matching setOnClickListener call throws
		// NullPointerException.
		this.teachingBuildingButton.setOnClickListener(this.nearbyClickListener);
		this.technologyBuildingButton
				.setOnClickListener(this.nearbyClickListener);
		this.experimentButton.setOnClickListener(this.nearbyClickListener);
		this.scienceButton.setOnClickListener(this.nearbyClickListener);
		this.administrativeButton.setOnClickListener(this.nearbyClickListener);

		this.canteenButton.setOnClickListener(this.nearbyClickListener);
		this.yummyButton.setOnClickListener(this.nearbyClickListener);
		this.snackButton.setOnClickListener(this.nearbyClickListener);
		this.hotpotButton.setOnClickListener(this.nearbyClickListener);
		this.sweetButton.setOnClickListener(this.nearbyClickListener);
		this.sichuanButton.setOnClickListener(this.nearbyClickListener);
		this.kfcButton.setOnClickListener(this.nearbyClickListener);
		this.ktvButton.setOnClickListener(this.nearbyClickListener);
		this.cafeButton.setOnClickListener(this.nearbyClickListener);
		this.barButton.setOnClickListener(this.nearbyClickListener);
		this.fitnessButton.setOnClickListener(this.nearbyClickListener);
		this.internetCafeButton.setOnClickListener(this.nearbyClickListener);
		this.scenicSpotButton.setOnClickListener(this.nearbyClickListener);

		this.busStationButton.setOnClickListener(this.nearbyClickListener);
		this.metroStationButton.setOnClickListener(this.nearbyClickListener);
		this.railwayTicketButton.setOnClickListener(this.nearbyClickListener);
		this.atmButton.setOnClickListener(this.nearbyClickListener);
		this.supermarketButton.setOnClickListener(this.nearbyClickListener);

		this.hospitalButton.setOnClickListener(this.nearbyClickListener);
		this.drugstoreButton.setOnClickListener(this.nearbyClickListener);
		this.retailButton.setOnClickListener(this.nearbyClickListener);
		this.bankButton.setOnClickListener(this.nearbyClickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first. The null check and the reset make clear run at most once for
		// the QSearch built in onCreate.
		if (this.search != null) {
			this.search.clear();
			this.search = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}


}
