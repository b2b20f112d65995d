// Stand-in for the Tencent map SDK (no tiles, no device fix): there is no device to ask, so while
// enabled it reports one fixed position beside the campus, with its accuracy, to its listener.
package com.tencent.mapapi.map;

import android.content.Context;
import android.location.Location;

public class LocationManager {
	static final double LATITUDE = 23.0532;
	static final double LONGITUDE = 113.3792;
	static final float ACCURACY_METERS = 40F;

	private static LocationManager instance;

	private LocationListener listener;
	private Location lastFix;
	private boolean enabled;

	public static LocationManager getInstance() {
		if (instance == null)
			instance = new LocationManager();
		return instance;
	}

	/** A listener registered while locating gets the current fix at once. */
	public void requestLocationUpdates(LocationListener listener) {
		this.listener = listener;
		if (enabled)
			listener.onLocationChanged(lastFix);
	}

	/** The last fix, or null before locating was first enabled. */
	public Location getLocationInfo() {
		return lastFix;
	}

	public void enableProvider(Context context) {
		enabled = true;
		lastFix = new Location("stand-in");
		lastFix.setLatitude(LATITUDE);
		lastFix.setLongitude(LONGITUDE);
		lastFix.setAccuracy(ACCURACY_METERS);
		lastFix.setTime(System.currentTimeMillis());
		if (listener != null)
			listener.onLocationChanged(lastFix);
	}

	public void disableProvider() {
		enabled = false;
	}

	public void release() {
		listener = null;
		lastFix = null;
		enabled = false;
		if (instance == this)
			instance = null;
	}
}
