/*
 * Shows search results on a map and lets the user pick one. When launched with activity="search",
 * onCreate reads SearchState.poiResult. It plots list-type results through a ResultPoiOverlay,
 * shows other result types as toasts, and publishes the displayed list back to SearchState. The
 * list button opens MapPOIResultList, and the chosen row comes back through onActivityResult and
 * is drawn with a SelectedPoiOverlay. Both overlays share one ResultTipListener, which moves a
 * single inflated tip view over the map. onPause removes the selected overlay and that tip.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapActivity;
import com.tencent.mapapi.map.MapController;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.poi.QCityInfo;
import com.tencent.mapapi.poi.QPoiInfo;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.poi.QPoiResult.QPoiData;

import java.util.ArrayList;
import java.util.List;

public class MapResultMapview extends MapActivity {

	/**
	 * Reacts only to the reply from MapPOIResultList (request 1, result 2). It centres and zooms
	 * to level 15 on the chosen POI and adds a new overlay holding just that POI. selectedOverlay
	 * keeps the most recent one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2 && requestCode == 1) {
			// -1 is the default when the extra is missing, and it skips the marking.
			int position = data.getIntExtra("position", -1);
			if (position != -1 && mapController != null) {
				Drawable marker = getResources().getDrawable(
						R.drawable.marker_selected);
				List<QPoiInfo> list = new ArrayList<QPoiInfo>();
				// position indexes poiList, the same list published to SearchState.poiList and
				// shown by the list screen, so the rows line up. For example, tapping the third
				// row gives position 2 and poiList.get(2).
				QPoiInfo qPoiInfo = (QPoiInfo) poiList.get(position);
				list.add(qPoiInfo);
				mapController.setCenter(qPoiInfo.point);
				mapController.setZoom(15);
				selectedOverlay = new SelectedPoiOverlay(this, marker, this,
						this.mapView);
				selectedOverlay.setData(list);
				selectedOverlay.setCallback(callback);
				this.mapView.getOverlays().add(selectedOverlay);
			}
		}
	}

	private ResultPoiOverlay searchOverlay;
	private SelectedPoiOverlay selectedOverlay;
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
	 * 关键词显示
	 */
	TextView keywordView;

	
	/**
	 * 显示的查询结果列表
	 */
	List poiList = null;
	
	/**
	 * 跨城搜索返回的链表
	 */
	List crossCityList = null;

	/**
	 * A single tip view, inflated once in onCreate, that ResultTipListener adds, moves and
	 * removes.
	 */
	TextView tipTitle;
	TextView tipSubtitle;
	View tipView = null;

	/**
	 * tipOffsetY is set to the result marker's height so the tip can be offset by it. tipOffsetX
	 * stays 0.
	 */
	int tipOffsetX = 0;
	int tipOffsetY = 0;

	public QPoiResult poiResult;

	Button returnButton;

	Button listButton;

	/**
	 * One callback instance is shared by both overlays, so a tap on either updates the same tip
	 * view.
	 */
	PoiCallback callback = new ResultTipListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map_activity_resultmapview);
		
		this.mapView = (MapView) findViewById(R.id.resultover_view);
		this.mapView.setBuiltInZoomControls(true);
		this.mapController = this.mapView.getController();
		// In microdegrees: latitude 23.041, longitude 113.389864.
		this.center = new GeoPoint(23041000, 113389864);
		this.mapController.setCenter(this.center);
		this.mapController.setZoom(14);
		
		this.keywordView = (TextView) this.findViewById(R.id.search_keyword);

		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tipView = layoutInflater.inflate(R.layout.map_layouttipview, null);
		this.tipTitle = (TextView) this.tipView
				.findViewById(R.id.txtViewSelectTile);
		this.tipSubtitle = (TextView) this.tipView
				.findViewById(R.id.txtViewSelectSub);
		this.returnButton = (Button) this.findViewById(R.id.result_return_btn);
		this.returnButton.setOnClickListener(new BackButtonListener(this));

		String fromActivity = this.getIntent().getStringExtra("activity");
		// Results are loaded only when the intent's "activity" extra equals "search". Otherwise
		// the map keeps the default centre and SearchState is left as it was.
		if (fromActivity != null && fromActivity.equals("search")) {
			this.keywordView.setText(SearchState.keyword);
			this.poiResult = SearchState.poiResult;
			if (this.searchOverlay == null) {
				Drawable marker = getResources().getDrawable(
						R.drawable.markpoint);
				searchOverlay = new ResultPoiOverlay(this, marker, this,
						this.mapView);
				this.tipOffsetY = marker.getIntrinsicHeight();
				searchOverlay.setCallback(this.callback);
				this.mapView.getOverlays().add(searchOverlay);
			}
			// Types 0 and 1 are both QPoiData lists and are plotted. Type 3 is a list of
			// QCityInfo, summarised in a toast with no markers; for 2 cities the text is a count
			// line plus two city lines. Type 2 is one QPoiInfo wrapped in a one-element list,
			// shown only as a toast. Any other type shows the no-result toast.
			if (this.poiResult.poiResultType == 0) {
				QPoiData poiData = (QPoiData) this.poiResult.poiResult;
				this.poiList = poiData.poiList;
				this.searchOverlay.setData(poiData.poiList);
				this.searchOverlay.animateTo();
			} else if (this.poiResult.poiResultType == 1) {
				QPoiData poiData = (QPoiData) this.poiResult.poiResult;
				this.poiList = poiData.poiList;
				this.searchOverlay.setData(poiData.poiList);
				this.searchOverlay.animateTo();
			} else if (this.poiResult.poiResultType == 3) {
				this.crossCityList = (List) this.poiResult.poiResult;
				String info = "跨城搜索到的结果数目为:" + this.crossCityList.size() + "\n";
				for (int i = 0; i < this.crossCityList.size(); i++) {
					QCityInfo qCityInfo = (QCityInfo) this.crossCityList.get(i);
					info += "省:" + qCityInfo.provinceName + "城市:"
							+ qCityInfo.cityName + "PoiNum:" + qCityInfo.poiNum
							+ "\n";
				}
				Toast.makeText(this, info, Toast.LENGTH_LONG).show();
			} else if (this.poiResult.poiResultType == 2) {
				QPoiInfo qPoiInfo = (QPoiInfo) this.poiResult.poiResult;
				poiList = new ArrayList();
				poiList.add(qPoiInfo);
				String infoString = qPoiInfo.name + "\n" + qPoiInfo.address;
				Toast.makeText(this, infoString, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "无结果", Toast.LENGTH_LONG).show();
			}

			// After types 3 and others, poiList is still null here, and that null is published as
			// well.
			SearchState.poiList = poiList;
			SearchState.crossCityList = crossCityList;
		}
		this.listButton = (Button) this.findViewById(R.id.result_list_btn);
		this.listButton.setOnClickListener(new ListButtonListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mapView = null;
		this.searchOverlay = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
		// Both overlays are detached on pause. indexOfChild is checked first so removeView runs
		// only while the tip is attached.
		if (this.selectedOverlay != null && this.mapView != null) {
			this.mapView.getOverlays().remove(this.selectedOverlay);
		}
		if (this.mapView.indexOfChild(this.tipView) >= 0) {
			this.mapView.removeView(this.tipView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}


}
