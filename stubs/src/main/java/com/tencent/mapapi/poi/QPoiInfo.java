// Stand-in for the Tencent map SDK (no tiles, no device fix): one place found by QSearch.
package com.tencent.mapapi.poi;

import com.tencent.mapapi.map.GeoPoint;

public class QPoiInfo {
	public String name;
	public String address;
	/** 0 any place, 1 bus stop, 2 metro station. */
	public int poiType;
	public GeoPoint point;
}
