// Stand-in for the Tencent map SDK (no tiles, no device fix): bus line answer; no search makes one.
package com.tencent.mapapi.route;

public class QBusLineInfo {
}
