/*
 * Covers the bus query, line and station screens. Line and station names come from a local table
 * that loadBusData fills by running BusDataLoader through reflection. Line and station details are
 * fetched asynchronously and awaited with waitFor. Results are read back as the Map rows of each
 * screen's adapter and as the extras of the intents the screens start.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.renvarel.infoplatform.scnu.R;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Imports res/xml/businfo.xml the way the launcher does on first start. */
    static void loadBusData() throws Exception {
        // BusDataLoader lives in another package, so it is found by name and its Context
        // constructor is opened with setAccessible. The instance is then run synchronously as a
        // Runnable on the test thread.
        Constructor<?> loader = Class.forName("cn.renvarel.infoplatform.scnu.main.activity.BusDataLoader")
                .getDeclaredConstructor(Context.class);
        loader.setAccessible(true);
        ((Runnable) loader.newInstance(RuntimeEnvironment.getApplication())).run();
    }

    static Map row(android.widget.ListAdapter adapter, int i) {
        // Rows are raw Maps; the cast fails if an adapter holds any other item type.
        return (Map) adapter.getItem(i);
    }

    @Test
    public void busQuerySuggestsStoredNamesAndOffersTheLocalMatches() throws Exception {
        loadBusData();
        BusAty aty = Robolectric.buildActivity(BusAty.class).setup().get();
        // The stored line names are offered as suggestions as soon as the screen opens.
        assertTrue(aty.lineNames.containsAll(Arrays.asList("381路", "B16路", "夜38路")));
        ((RadioButton) aty.findViewById(R.id.rb_bus_station)).performClick();
        // Switching to station mode swaps the suggestions for the six stored station names.
        assertEquals(6, aty.inputView.getAdapter().getCount());
        ((RadioButton) aty.findViewById(R.id.rb_bus_line)).performClick();

        // A partial term that matches more than one line opens a chooser instead of querying at
        // once.
        aty.inputView.setText("38");
        aty.findViewById(R.id.btn_bus_query_commit).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(chooser).getItems();
        // Row 0 queries the typed term unchanged, and the matches follow it.
        assertEquals("以下结果都不正确，直接查询", items[0]);
        // The two matches may come in either order, so they are sorted for the check. The night
        // line's row is then found: row 1 if it holds 夜38路, otherwise row 2.
        assertEquals(Arrays.asList("381路", "夜38路"), Arrays.asList(items[1], items[2]).stream().map(Object::toString).sorted().toList());
        int night = items[1].equals("夜38路") ? 1 : 2;
        shadowOf(chooser).clickOnItem(night);
        Intent opened = shadowOf(aty).getNextStartedActivity();
        assertEquals(BusLineAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("夜38路", opened.getStringExtra("BUS_LINE"));
        // the term is kept and suggested next time
        assertTrue(Robolectric.buildActivity(BusAty.class).setup().get().lineNames.contains("38"));
    }

    @Test
    public void lineSuggestionsComeBackAfterTheStationOnes() throws Exception {
        loadBusData();
        BusAty aty = Robolectric.buildActivity(BusAty.class).setup().get();
        ((RadioButton) aty.findViewById(R.id.rb_bus_station)).performClick();
        ((RadioButton) aty.findViewById(R.id.rb_bus_line)).performClick();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < aty.inputView.getAdapter().getCount(); i++) {
            offered.add(aty.inputView.getAdapter().getItem(i));
        }
        assertTrue(offered.containsAll(Arrays.asList("381路", "B16路", "夜38路")));
    }

    @Test
    public void lineShowsBothDirectionsRefreshesAndOpensAStop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLineAty.class).putExtra("BUS_LINE", "381路");
        BusLineAty aty = Robolectric.buildActivity(BusLineAty.class, intent).setup().get();
        // The four stops arrive asynchronously.
        assertTrue(waitFor(() -> aty.busAdapter.getCount() == 4));
        assertEquals("381路", aty.lineNameView.getText().toString());
        assertEquals("起点:华师站", aty.startView.getText().toString());
        assertEquals("终点:广州火车站", aty.endView.getText().toString());
        assertEquals("首末时间:6:00-22:00    路程:全程12公里", aty.timeView.getText().toString());
        assertEquals("华师站", row(aty.busAdapter, 0).get("name"));
        // Cells with nothing to show hold a single space rather than an empty string, while row
        // 1's nowbus holds no.
        assertEquals(" ", row(aty.busAdapter, 0).get("nowbus"));
        assertEquals("no", row(aty.busAdapter, 1).get("nowbus"));
        assertEquals(" ", row(aty.busAdapter, 2).get("railway"));

        // Tapping the back row switches to the other direction at once, reversing the start, the
        // end and the stop order without a reload.
        aty.backLayout.performClick();
        assertEquals("起点:广州火车站", aty.startView.getText().toString());
        assertEquals("广州火车站", row(aty.busAdapter, 0).get("name"));
        assertEquals(" ", row(aty.busAdapter, 1).get("nowbus"));

        // A refresh reloads the stops but keeps the direction chosen above.
        aty.refreshButton.performClick();
        assertTrue(waitFor(() -> aty.busAdapter.getCount() == 4));
        assertEquals("起点:广州火车站", aty.startView.getText().toString());
        assertEquals("广州火车站", row(aty.busAdapter, 0).get("name"));

        // The click passes a null view at position 2 of the reversed list, and the started intent
        // must name that stop.
        aty.getListView().performItemClick(null, 2, 2);
        Intent opened = shadowOf(aty).getNextStartedActivity();
        assertEquals(BusStationAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("石牌桥站", opened.getStringExtra("BUS_STATION"));
    }

    @Test
    public void stationListsEachLineWithItsDistanceAndOpensALine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusStationAty.class).putExtra("BUS_STATION", "华师站");
        BusStationAty aty = Robolectric.buildActivity(BusStationAty.class, intent).setup().get();
        // Each line through the station gets one row; nowstate gives the number of stops still to
        // go, or 未发车 when no bus has left yet.
        assertTrue(waitFor(() -> aty.resultAdapter.getCount() == 6));
        assertEquals("381路[往广州火车站]", row(aty.resultAdapter, 0).get("busname"));
        assertEquals("距离本站还有0站", row(aty.resultAdapter, 0).get("nowstate"));
        assertEquals("距离本站还有2站", row(aty.resultAdapter, 1).get("nowstate"));
        assertEquals("未发车", row(aty.resultAdapter, 2).get("nowstate"));
        assertEquals("距离本站还有3站", row(aty.resultAdapter, 3).get("nowstate"));
        assertEquals("体育中心站-华师站 06:30-21:30", row(aty.resultAdapter, 3).get("line"));

        // Clicking row 3 opens BusLineAty with that row's line name as BUS_LINE.
        aty.getListView().performItemClick(null, 3, 3);
        Intent opened = shadowOf(aty).getNextStartedActivity();
        assertEquals(BusLineAty.class.getName(), opened.getComponent().getClassName());
        assertEquals("B16路", opened.getStringExtra("BUS_LINE"));
    }
}
