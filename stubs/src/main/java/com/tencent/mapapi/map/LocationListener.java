// Stand-in for the Tencent map SDK (no tiles, no device fix): receives the fixes of LocationManager.
package com.tencent.mapapi.map;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
