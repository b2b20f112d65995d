// Stand-in for the Tencent map SDK (no tiles, no device fix): there is no search server, so POI
// searches answer from the small list of places beside the campus held below, matching the keyword
// against each place's name, address and category words (for the nearby categories) and, for a
// round search, keeping those within the radius, nearest first.
package com.tencent.mapapi.map;

import android.content.Context;

import com.tencent.mapapi.poi.QCityInfo;
import com.tencent.mapapi.poi.QGeocoderInfo;
import com.tencent.mapapi.poi.QPlaceMark;
import com.tencent.mapapi.poi.QPoiInfo;
import com.tencent.mapapi.poi.QPoiResult;
import com.tencent.mapapi.route.QBusLineInfo;
import com.tencent.mapapi.route.QRouteSearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class QSearch {
	static final String PROVINCE = "广东省";
	static final String CITY = "广州市";
	/** Points within this many metres of the campus lie in CITY. */
	static final double CITY_RADIUS_METERS = 60000;
	static final GeoPoint CAMPUS = new GeoPoint(23054000, 113378499);

	/** Name, address, category words, latitude and longitude in microdegrees, poiType. */
	static final Object[][] PLACES = {
			{ "第一教学楼", "大学城外环西路378号", "教学楼", 23055200, 113377900, 0 },
			{ "科技楼", "大学城外环西路378号", "科技楼 实验楼", 23053300, 113380600, 0 },
			{ "理科楼", "大学城外环西路378号", "理科楼 科学馆 实验楼", 23052500, 113376800, 0 },
			{ "行政楼", "大学城外环西路378号", "行政楼 办公楼", 23054900, 113379700, 0 },
			{ "第一食堂", "大学城外环西路378号", "食堂 美食 快餐", 23056100, 113376500, 0 },
			{ "商业街美食城", "大学城中二横路", "美食 小吃 火锅 川菜 甜品店 甜点", 23058300, 113381200, 0 },
			{ "肯德基(大学城店)", "大学城中二横路", "肯德基 kfc 快餐 美食", 23058600, 113382000, 0 },
			{ "星光KTV", "大学城中二横路", "ktv 卡拉ok", 23058900, 113382700, 0 },
			{ "时光咖啡酒吧", "大学城中二横路", "咖啡厅 酒吧", 23057800, 113380800, 0 },
			{ "体育馆", "大学城外环西路378号", "健身房 体育馆", 23051600, 113379000, 0 },
			{ "极速网吧", "大学城中二横路", "网吧 网咖", 23059200, 113381600, 0 },
			{ "湖心岛", "大学城外环西路378号", "景点 风景区", 23053000, 113375200, 0 },
			{ "大学城华师站", "外环西路", "公交站", 23055600, 113374700, 1 },
			{ "大学城北站", "地铁4号线", "地铁站", 23069000, 113394000, 2 },
			{ "火车票代售点", "大学城中二横路", "火车票代售点 售票", 23058000, 113382300, 0 },
			{ "校园超市", "大学城外环西路378号", "超市 便利店 零售商店", 23055800, 113377200, 0 },
			{ "校医院", "大学城外环西路378号", "医院 药店 药房", 23052900, 113378300, 0 },
			{ "中国银行大学城支行", "大学城中二横路", "银行 atm 自动取款机", 23057500, 113383000, 0 } };

	private QSearchListener listener;
	private int pageCapacity = 10;

	public QSearch(Context context, String key, QSearchListener listener) {
		this.listener = listener;
	}

	public String getCityNameByPos(GeoPoint point) {
		return meters(CAMPUS, point) <= CITY_RADIUS_METERS ? CITY : "";
	}

	public void setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	public void poiSearch(String city, String keyword) {
		search(city, null, 0, keyword);
	}

	public void roundSearch(String city, GeoPoint center, int radius, String keyword) {
		search(city, center, radius, keyword);
	}

	public void clear() {
		listener = null;
	}

	/**
	 * Answers type 0 with the first page of matches, type 3 with their count when the city is not
	 * CITY, or -1 when nothing matches.
	 */
	private void search(String city, GeoPoint center, int radius, String keyword) {
		String word = keyword.toLowerCase(Locale.ROOT);
		List<QPoiInfo> found = new ArrayList<QPoiInfo>();
		for (Object[] place : PLACES) {
			QPoiInfo poi = new QPoiInfo();
			poi.name = (String) place[0];
			poi.address = (String) place[1];
			poi.point = new GeoPoint((Integer) place[3], (Integer) place[4]);
			poi.poiType = (Integer) place[5];
			String text = (place[0] + " " + place[1] + " " + place[2]).toLowerCase(Locale.ROOT);
			if (text.contains(word) && (center == null || meters(center, poi.point) <= radius))
				found.add(poi);
		}
		if (center != null)
			found.sort(Comparator.comparingDouble(poi -> meters(center, poi.point)));
		QPoiResult result = new QPoiResult();
		if (found.isEmpty()) {
			result.poiResultType = -1;
		} else if (!CITY.equals(city)) {
			QCityInfo cityInfo = new QCityInfo();
			cityInfo.provinceName = PROVINCE;
			cityInfo.cityName = CITY;
			cityInfo.poiNum = found.size();
			List<QCityInfo> cities = new ArrayList<QCityInfo>();
			cities.add(cityInfo);
			result.poiResultType = 3;
			result.poiResult = cities;
		} else {
			QPoiResult.QPoiData page = new QPoiResult.QPoiData();
			page.poiList = new ArrayList<QPoiInfo>(found.subList(0, Math.min(pageCapacity, found.size())));
			result.poiResultType = 0;
			result.poiResult = page;
		}
		if (listener != null)
			listener.onGetPoiSearch(0, result);
	}

	static double meters(GeoPoint a, GeoPoint b) {
		double metersPerDegree = 111319.49;
		double dLat = (a.getLatitudeE6() - b.getLatitudeE6()) / 1E6 * metersPerDegree;
		double dLon = (a.getLongitudeE6() - b.getLongitudeE6()) / 1E6 * metersPerDegree
				* Math.cos(Math.toRadians(a.getLatitudeE6() / 1E6));
		return Math.hypot(dLat, dLon);
	}

	public interface QSearchListener {
		void onGetPoiSearch(int error, QPoiResult result);

		void onGetBusLineSearch(int error, QBusLineInfo result);

		void onGetGeocoder(int error, QGeocoderInfo result);

		void onGetReverseGeocoder(int error, QPlaceMark result);

		void onGetRouteSearchResult(int error, QRouteSearchResult result);

		void onGetSmartTrips(int error, List<?> trips);
	}
}
