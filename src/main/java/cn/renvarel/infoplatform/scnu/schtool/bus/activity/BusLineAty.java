package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.bus.data.BusHistoryAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class BusLineAty extends ListActivity {
    /**
     * Log tag made of the simple class name followed by "--".
     */
    static final String TAG = BusLineAty.class.getSimpleName() + "--";
    private ListView stopListView;
    ImageButton refreshButton;
    LinearLayout backLayout;
    TextView lineNameView;
    TextView startView;
    TextView endView;
    TextView timeView;
    ImageButton titleBackButton;
    /**
     * A value of 2 selects the stops parsed from the page's first status block; any other value
     * selects the second block's stops (see loadStops).
     */
    int direction = 2;
    String busLine;
    String startDirection;
    String endDirection;
    /**
     * Holds only the stop being built in loadStops. Each row gets a fresh map, so stops already
     * added to a list are not overwritten.
     */
    HashMap currentStop;
    /**
     * This is the list behind busAdapter. Clearing the adapter's items clears this list and
     * empties what the list view shows.
     */
    List pendingStops = new ArrayList();
    List stopsDirection1 = new ArrayList();
    List stopsDirection2 = new ArrayList();
    BusHistoryAdapter busAdapter;
    SharedPreferences publicPrefs;
    Dialog loadingDialog;
    long lastClickTime = 0;
    /**
     * Base address of the line query. fetchLineDocument cleans it in place and appends the encoded
     * line name only to a separate builder, so the stored base never grows.
     */
    private String realUrl = "";

    // 解析形如 "线路名:起点-终点 首末时间；路程X" 的线路信息并显示
    static void showLineInfo(BusLineAty aty, String info) {
        // Only an ASCII ':' marks the end of the line name. The end name stops 3 characters before
        // the first ':' of the rest of the text. The time text starts 2 characters after that
        // point and runs up to the full-width '；'. The distance is everything after '；' except the
        // final character. If '-', ':' or '；' is missing, indexOf returns -1 and substring throws.
        int colonIndex = info.indexOf(":");
        String lineName = info.substring(0, colonIndex);
        String detail = info.substring(colonIndex + 1, info.length());
        int dashIndex = detail.indexOf("-");
        int timeIndex = detail.indexOf(":") - 3;
        int semicolonIndex = detail.indexOf("；");
        String start = detail.substring(0, dashIndex);
        String end = detail.substring(dashIndex + 1, timeIndex);
        String time = detail.substring(timeIndex + 2, semicolonIndex);
        String distance = detail.substring(semicolonIndex + 1, detail.length() - 1);
        aty.lineNameView.setText(lineName);
        aty.startView.setText("起点:" + start);
        aty.endView.setText("终点:" + end);
        // For a line name starting with 夜, a literal "2" is put in front of the parsed time text.
        if (lineName.startsWith("夜")) {
            aty.timeView.setText("首末时间:2" + time + "    路程:" + distance);
        } else {
            aty.timeView.setText("首末时间:" + time + "    路程:" + distance);
        }
    }

    /**
     * Replaces each "&amp;" with "&" and removes every "***" from realUrl, then appends the line
     * name encoded as UTF-8. For example, line "381" gives a URL ending in "keyword=381" with the
     * default base. It returns null if the connection, the HTTP status or the parsing fails.
     */
    final Document fetchLineDocument() {
        String encodeBusLine = "";
        StringBuilder builder = new StringBuilder();
        this.realUrl = this.realUrl.replaceAll("&amp;", "&");
        this.realUrl = this.realUrl.replaceAll("\\*\\*\\*", "");
        builder.append(this.realUrl.trim());
        Log.i("test", builder.toString());
        try {
            encodeBusLine = URLEncoder.encode(this.busLine, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append(encodeBusLine);
        Document lineDocument = null;
        try {
            // Jsoup's execute() blocks until the whole response has arrived, so this call waits on
            // the network.
            lineDocument = Jsoup.connect(builder.toString()).execute().parse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineDocument;
    }

    // 解析两个方向的站点列表，返回当前方向的站点
    static List loadStops(BusLineAty aty) {
        // Both lists are cleared only after a fetch succeeds. If the fetch fails, the stops from
        // the last load are returned unchanged.
        Document lineDocument = aty.fetchLineDocument();
        if (lineDocument != null) {
            if (aty.stopsDirection2.size() > 0) {
                aty.stopsDirection2.clear();
            }
            if (aty.stopsDirection1.size() > 0) {
                aty.stopsDirection1.clear();
            }
            int blockIndex = 0;
            // Only the first two blocks are kept. Block 0 sets startDirection and fills
            // stopsDirection2, and block 1 sets endDirection and fills stopsDirection1. Any later
            // block is parsed but not stored.
            for (Element block : lineDocument.getElementsByClass("bus_status_block")) {
                String directionName = block.getElementsByClass("bus_direction").get(0).text();
                if (blockIndex == 0) {
                    aty.startDirection = directionName;
                }
                if (blockIndex == 1) {
                    aty.endDirection = directionName;
                }
                for (Element row : block.select("tr")) {
                    aty.currentStop = new HashMap<>();
                    // The stop name ends 2 characters before the first '#'. For example, "ABC  #5"
                    // has '#' at 5, so the name is "ABC". A row whose second cell has no '#', or a
                    // row with fewer than two cells, throws out of loadStops.
                    String stationText = row.select("td").get(1).text().trim();
                    int hashIndex = stationText.indexOf("#");
                    aty.currentStop.put("name", stationText.substring(0, hashIndex - 2));
                    // Joins the text of every link in the row and drops the first character. For
                    // example, "X12" gives number "12" and railway "no", while "X12+M" gives "12"
                    // and railway " ".
                    String numberText = row.select("td").select("a").text();
                    int plusIndex = numberText.indexOf("+");
                    if (plusIndex == -1) {
                        aty.currentStop.put("number", numberText.substring(1, numberText.length()));
                        aty.currentStop.put("railway", "no");
                    } else {
                        aty.currentStop.put("number", numberText.substring(1, plusIndex));
                        aty.currentStop.put("railway", " ");
                    }
                    // nowbus is " " only when the first cell is a whole number with no leading
                    // zero, such as "3" or "15"; an empty cell, "0" or any other text gives "no".
                    if (row.select("td").get(0).text().trim().matches("[1-9][0-9]*")) {
                        aty.currentStop.put("nowbus", " ");
                    } else {
                        aty.currentStop.put("nowbus", "no");
                    }
                    // id is the href of the first link in the row; a row with no link throws here.
                    aty.currentStop.put("id", row.select("a").first().attr("href"));
                    if (blockIndex == 0) {
                        aty.stopsDirection2.add(aty.currentStop);
                    }
                    if (blockIndex == 1) {
                        aty.stopsDirection1.add(aty.currentStop);
                    }
                }
                blockIndex++;
            }
            // Removes the parsed nodes from the document once the stops have been copied into
            // maps.
            lineDocument.empty();
        }
        return aty.direction == 2 ? aty.stopsDirection2 : aty.stopsDirection1;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bus_line);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // Storing the new intent lets the next onStart read its "BUS_LINE" extra through
        // getIntent().
        setIntent(paramIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.f.b("SplashScreen");
        com.c.a.f.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.f.a("SplashScreen");
        com.c.a.f.b(this);
    }

    @Override
    protected void onStart() {
        // Everything below runs on every start, not only the first: the views, the listeners, a
        // new adapter and a new load. Clearing the old adapter first empties pendingStops, which
        // the new adapter also wraps.
        super.onStart();
        if (this.busAdapter != null) {
            this.busAdapter.clearItems();
            this.busAdapter.notifyDataSetChanged();
        }
        this.stopListView = getListView();
        this.lineNameView = ((TextView) findViewById(R.id.bus_line_name_tv));
        this.backLayout = ((LinearLayout) findViewById(R.id.bus_line_back_btn));
        this.refreshButton = ((ImageButton) findViewById(R.id.bus_line_refresh_btn));
        this.titleBackButton = ((ImageButton) findViewById(R.id.bus_title_left_button_layout));
        this.startView = ((TextView) findViewById(R.id.bus_line_start_tv));
        this.endView = ((TextView) findViewById(R.id.bus_line_end_tv));
        this.timeView = ((TextView) findViewById(R.id.bus_line_time_tv));
        this.stopListView.setOnItemClickListener(new BusLineItemClickListener(this));
        this.refreshButton.setOnClickListener(new BusLineRefreshClickListener(this));
        this.backLayout.setOnClickListener(new BusLineDirectionClickListener(this));
        this.titleBackButton.setOnClickListener(new BusLineCloseClickListener(this));
        this.publicPrefs = getSharedPreferences("publicData", 0);
        // Base URL saved under "realBusLine" in "publicData"; the built-in address is used when
        // the key is absent.
        this.realUrl = this.publicPrefs.getString("realBusLine", "http://bus-service.example/index.php?c=busrunningv2&a=query&keyword=");
        this.busLine = getIntent().getStringExtra("BUS_LINE");
        // The from and to arrays pair up by position: name goes to the station view, number to the
        // station number, railway to the metro view and nowbus to the bus count.
        this.busAdapter = new BusHistoryAdapter(this, pendingStops, R.layout.bus_line_listview_item,
                new String[]{"name", "number", "railway", "nowbus"}, new int[]{
                R.id.bus_line_listview_item_station, R.id.bus_line_listview_item_station_num, R.id.bus_line_listview_item_metro,
                R.id.bus_line_listview_item_bus_num});

        this.busAdapter.setViewBinder(new BusLineViewBinder(this));
        this.loadingDialog = DialogFactory.createLoadingDialog(this);
        new BusLineLoadTask(this, (byte) 0).execute(new String[]{""});
        getListView().setAdapter(this.busAdapter);
    }
}
