// Stand-in for the Tencent map SDK (no tiles, no device fix): route answer; no search makes one.
package com.tencent.mapapi.route;

public class QRouteSearchResult {
}
