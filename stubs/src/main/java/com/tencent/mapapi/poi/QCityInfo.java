// Stand-in for the Tencent map SDK (no tiles, no device fix): the count of matches in one city.
package com.tencent.mapapi.poi;

public class QCityInfo {
	public String provinceName;
	public String cityName;
	public int poiNum;
}
