/*
 * Main campus map screen. onCreate centres the map at zoom 15 and creates the location listener,
 * but the listener is registered only when the locate button is clicked. The location state
 * (manager, coordinates, overlay) lives in package-private fields that LocateButtonListener and
 * LocationUpdateListener read and write. A click on the search box captures the map centre and
 * opens MapSearch.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.mapapi.map.MapActivity;
import com.tencent.mapapi.map.MapController;
import com.tencent.mapapi.map.MapView;

/**
 * 首页
 * 
 */

public class MapSchool extends MapActivity {

	/**
	 * 地图
	 */
	MapView mapView;
	/**
	 * 地图控制器
	 */
	MapController mapController;
	/**
	 * 中心点（用于设置地图状态）
	 */
	GeoPoint center;
	/**
	 * 定位按钮
	 */
	ImageButton locateButton;
	/**
	 * 搜索框
	 */
	EditText searchBox;
	/**
	 * 地图中心坐标
	 */
	int centerLongitudeE6;
	/**
	 * 地图中心坐标
	 */
	int centerLatitudeE6;

	/**
	 * 定位相关
	 */
	double longitude;
	/**
	 * 定位相关
	 */
	double latitude;
	/**
	 * 定位相关
	 */
	LocationManager locationManager = null;
	/**
	 * 定位相关
	 */
	CircleOverlay locationOverlay = null;
	/**
	 * 定位相关
	 */
	LocationListener locationListener = null;

	/**
	 * Copies the map's current centre, in int microdegrees, into the two fields that
	 * SearchButtonListener reads right after calling this.
	 */
	public final void captureMapCenter() {
		GeoPoint geoPoint = this.mapView.getMapCenter();
		this.centerLongitudeE6 = geoPoint.getLongitudeE6();
		this.centerLatitudeE6 = geoPoint.getLatitudeE6();
	}

	/**
	 * 地图启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_main);
		// 地图初始化
		this.mapView = (MapView) findViewById(R.id.mainmap_view);
		this.mapView.setBuiltInZoomControls(true);
		this.mapController = this.mapView.getController();
		// In microdegrees: latitude 23.054, longitude 113.378499.
		this.center = new GeoPoint(23054000, 113378499);
		this.mapController.setCenter(this.center);
		this.mapController.setZoom(15);

		// Created now so LocateButtonListener can register it later. No updates arrive before the
		// first locate click.
		this.locationListener = new LocationUpdateListener(this);

		this.locateButton = (ImageButton) this.findViewById(R.id.location_but);
		this.locateButton.setOnClickListener(new LocateButtonListener(this));

		// The EditText gets a click listener, so tapping it opens MapSearch through
		// SearchButtonListener.
		this.searchBox = (EditText) this.findViewById(R.id.testsearch_btn);
		this.searchBox.setOnClickListener(new SearchButtonListener(this));

	}

	@Override
	protected void onDestroy() {
		// locationManager is set only by a locate click, so without one this block is skipped.
		// When it runs, the provider is disabled before the manager is released, and the field is
		// cleared. The overlay is removed before super.onDestroy while mapView is still set.
		if (this.locationManager != null) {
			this.locationManager.disableProvider();
			this.locationManager.release();
			this.locationManager = null;
		}
		if (this.locationOverlay != null) {
			this.mapView.getOverlays().remove(this.locationOverlay);
		}
		super.onDestroy();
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
