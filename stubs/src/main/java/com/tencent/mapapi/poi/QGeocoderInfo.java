// Stand-in for the Tencent map SDK (no tiles, no device fix): geocoder answer; no search makes one.
package com.tencent.mapapi.poi;

public class QGeocoderInfo {
}
