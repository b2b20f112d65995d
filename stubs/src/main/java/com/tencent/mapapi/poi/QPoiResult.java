// Stand-in for the Tencent map SDK (no tiles, no device fix): what a QSearch POI search answers.
package com.tencent.mapapi.poi;

import java.util.List;

public class QPoiResult {
	/** 0 a QPoiData page, 3 a List of QCityInfo (matches in another city only), -1 nothing found. */
	public int poiResultType;
	public Object poiResult;

	public static class QPoiData {
		public List<QPoiInfo> poiList;
	}
}
