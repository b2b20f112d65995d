// Stand-in for the Tencent map SDK (no tiles, no device fix): the activity that hosts a MapView;
// the plain Activity lifecycle is all the stand-in map needs.
package com.tencent.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
