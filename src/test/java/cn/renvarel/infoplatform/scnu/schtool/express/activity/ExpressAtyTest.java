/*
 * Robolectric test of the parcel-tracking activity against the stub server, covering a failed
 * query, a successful one, and a replay from stored history in a fresh instance. Results come back
 * asynchronously, so each check polls with waitFor for either the latest toast or the size of the
 * results list.
 */
package cn.renvarel.infoplatform.scnu.schtool.express.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.express.view.ExpressRecord;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExpressAtyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void tracksAParcelAndKeepsTheQueryOnThePhone() throws Exception {
        ExpressAty aty = Robolectric.buildActivity(ExpressAty.class).setup().get();
        aty.companySpinner.setSelection(1); // 圆通
        aty.numberInput.setText("SF1001200301");
        aty.findViewById(R.id.express_btn_search).performClick();
        // With the second company selected, the number is not found. Only a toast appears and the
        // history stays empty, so failed queries are not recorded.
        assertTrue(waitFor(() -> "查询不到该单号的物流信息".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, aty.historyAdapter.getCount());

        aty.companySpinner.setSelection(0); // 顺丰
        aty.findViewById(R.id.express_btn_search).performClick();
        // results holds maps ordered newest first: index 0 has state "2" and the last of the four
        // has state "0".
        assertTrue(waitFor(() -> aty.results.size() == 4));
        Map newest = (Map) aty.results.get(0);
        assertEquals("2", newest.get("state"));
        assertEquals("2026-11-29 15:30 已签收，签收人：本人", newest.get("date") + " " + newest.get("time") + " " + newest.get("content"));
        assertEquals("0", ((Map) aty.results.get(3)).get("state"));

        // A new instance reads its history with no waiting, so the record was stored during the
        // successful query above.
        ExpressAty again = Robolectric.buildActivity(ExpressAty.class).setup().get();
        ExpressRecord kept = (ExpressRecord) again.historyAdapter.getItem(0);
        assertEquals("顺丰 SF1001200301", kept.getCompany() + " " + kept.getNumber());
        // The spinner is moved to the other company on purpose. Clicking the history row must
        // restore the record's company and run the query again.
        again.companySpinner.setSelection(1);
        ((ListView) again.findViewById(R.id.express_lv_history)).performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> again.results.size() == 4));
        assertEquals("顺丰", again.companySpinner.getSelectedItem());
    }
}
