/*
 * Drives the campus map screens under Robolectric. It builds the map activity, follows each intent
 * it starts into the search screen, the result map and the result list, and checks map centres,
 * overlays and the place names each step shows. Each helper takes the next started intent of the
 * activity it is given, so helpers must be called once per launch and in the order the screens
 * open. Coordinates are compared as exact integers in millionths of a degree.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.renvarel.infoplatform.scnu.R;

import com.tencent.mapapi.map.GeoPoint;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.poi.QPoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapSchoolTest {

    /**
     * Compares both coordinates exactly, so a centre that is off by one unit fails; latitude is
     * checked first.
     */
    private static void assertAt(int latE6, int lonE6, GeoPoint p) {
        assertEquals(latE6, p.getLatitudeE6());
        assertEquals(lonE6, p.getLongitudeE6());
    }

    /** Opens the search screen the way the map's search box does. */
    private static MapSearch openSearch(MapSchool map) {
        // The click must have started MapSearch itself; any other screen fails here, before the
        // search activity is built.
        map.findViewById(R.id.testsearch_btn).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(MapSearch.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapSearch.class, intent).setup().get();
    }

    /** The result map the search screen opened. */
    private static MapResultMapview resultOf(MapSearch search) {
        // The result map is accepted only when the search screen tagged its launch with an
        // "activity" extra of "search".
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("search", intent.getStringExtra("activity"));
        return Robolectric.buildActivity(MapResultMapview.class, intent).setup().get();
    }

    /**
     * Appends every POI name followed by a semicolon, in poiList order, so two hits read "a;b;"
     * and no hits give an empty string.
     */
    private static String names(MapResultMapview result) {
        StringBuilder names = new StringBuilder();
        for (QPoiInfo poi : (List<QPoiInfo>) result.poiList) {
            names.append(poi.name).append(';');
        }
        return names.toString();
    }

    @Test
    public void mapOpensOnTheCampusWithZoomControls() {
        MapSchool map = Robolectric.buildActivity(MapSchool.class).setup().get();
        assertAt(23054000, 113378499, map.mapView.getMapCenter());
        boolean zoomControls = false;
        // Every direct child of the map view is checked, and the OR keeps the flag true once a
        // ZoomControls is seen.
        for (int i = 0; i < map.mapView.getChildCount(); i++) {
            zoomControls |= map.mapView.getChildAt(i) instanceof ZoomControls;
        }
        assertTrue(zoomControls);
    }

    @Test
    public void locateDrawsTheFixWithItsAccuracyAndCentresOnIt() {
        MapSchool map = Robolectric.buildActivity(MapSchool.class).setup().get();
        // The first click only places the location overlay; the centre is not asserted until after
        // the second click.
        map.findViewById(R.id.location_but).performClick();
        assertTrue(map.mapView.getOverlays().contains(map.locationOverlay));
        assertEquals(40F, map.locationOverlay.radius, 0F);
        assertAt(23053200, 113379200, map.locationOverlay.center);
        // Drawing into an off-screen 320 by 480 bitmap runs the overlay's draw path with the fix
        // already set, so an error while drawing the accuracy circle fails the test.
        map.mapView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        map.findViewById(R.id.location_but).performClick(); // with a fix the map moves to it
        assertAt(23053200, 113379200, map.mapView.getMapCenter());
    }

    @Test
    public void keywordSearchShowsTheMatchingPlaces() {
        MapSearch search = openSearch(Robolectric.buildActivity(MapSchool.class).setup().get());
        ((EditText) search.findViewById(R.id.actvsearch_view)).setText("食堂");
        search.findViewById(R.id.search_btn).performClick();
        MapResultMapview result = resultOf(search);
        // The result holds only the one matching place, and the result screen echoes the typed
        // keyword in its header.
        assertEquals("第一食堂;", names(result));
        assertEquals("食堂", ((TextView) result.findViewById(R.id.search_keyword)).getText().toString());
    }

    @Test
    public void nearbyButtonSearchesAroundTheMapCentreNearestFirst() {
        MapSearch search = openSearch(Robolectric.buildActivity(MapSchool.class).setup().get());
        search.findViewById(R.id.canteen_nearby).performClick(); // 食堂: the canteen, not the food street
        assertEquals("第一食堂;", names(resultOf(search)));
        // The same search screen is reused; each resultOf call takes the next launch, so this
        // result is the one from the second button.
        search.findViewById(R.id.yummy_nearby).performClick(); // 美食
        assertEquals("第一食堂;商业街美食城;肯德基(大学城店);", names(resultOf(search)));
    }

    @Test
    public void pickingARowCentresTheMapOnThatPlace() {
        MapSearch search = openSearch(Robolectric.buildActivity(MapSchool.class).setup().get());
        search.findViewById(R.id.yummy_nearby).performClick();
        MapResultMapview result = resultOf(search);
        result.findViewById(R.id.result_list_btn).performClick();
        Intent listIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        MapPOIResultList list = Robolectric.buildActivity(MapPOIResultList.class, listIntent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.result_listview);
        // Position 2 is the third name in the order the nearby test asserts.
        rows.performItemClick(null, 2, 2);
        assertTrue(list.isFinishing());
        // The list finishes instead of reporting back on its own, so its result code and intent
        // are passed to the result map by hand.
        shadowOf(result).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        MapView map = result.mapView;
        assertAt(23058600, 113382000, map.getMapCenter()); // 肯德基(大学城店)
        // The picked place must be the last overlay in the map's list, after the search markers.
        assertTrue(map.getOverlays().get(map.getOverlays().size() - 1) instanceof SelectedPoiOverlay);
    }
}
