/*
 * Lists the bus lines that serve a station. On every start it reads the station name from the
 * intent, wires up the back button and row taps, and runs a BusStationLoadTask. That task calls
 * fetchDocument on a worker thread and fills resultAdapter with the parsed rows. fetchDocument
 * appends the URL-encoded name to a base URL stored in the "publicData" preferences and parses the
 * fetched page with Jsoup. Tapping a row passes that line's name on to BusLineAty.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageButton;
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

public class BusStationAty extends ListActivity {

	private String stationName;
	ImageButton backButton;
	List resultList = new ArrayList();	
	/**
	 * Replaced for every parsed row by BusStationLoadTask on its worker thread, so after a load it
	 * holds the last row's map.
	 */
	HashMap rowData;//listview中需要显示的数据
	private String destination_keyword;
	private ListView listView;
	Dialog progressDialog;//进度条
	private TextView titleView;
	
	/**把将要显示出来的公交站台*/
	BusHistoryAdapter resultAdapter;
	/** 用来存储SharedPreferences的有关真实公交线路的信息*/
	SharedPreferences prefs;
	/**
	 * Set in onStart from preferences and rewritten in place by fetchDocument.
	 */
	private String baseUrl = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bus_station);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the next onStart read the new station name through
		// getIntent.
		setIntent(intent);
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
		super.onStart();
		// A repeated start drops the rows from the previous load before a fresh load appends new
		// ones.
		if(resultAdapter != null)
		{
			resultAdapter.clearItems();
			resultAdapter.notifyDataSetChanged();
		}
		listView = getListView();
		titleView = (TextView)findViewById(R.id.bus_station_name);
		backButton = (ImageButton) findViewById(R.id.bus_title_left_button_layout);
		backButton.setOnClickListener(new BusStationCloseClickListener(this));
		// 给每一个item添加一个点击响应事件
		listView.setOnItemClickListener(new BusStationItemClickListener(this));
		//获取本地配置
		prefs = getSharedPreferences("publicData", MODE_PRIVATE);
		// A stored "realBusStation" value overrides the built-in default, and fetchDocument
		// appends the encoded name to it.
		baseUrl = prefs.getString("realBusStation", "http://gzbusnow.sinaapp.com/index.php?c=station&a=query&keyword=");
		stationName = getIntent().getStringExtra(BUS_STATION);
		titleView.setText(stationName);
		// The dialog must exist before execute below, because the task's onPreExecute shows it on
		// this thread straight away.
		progressDialog = DialogFactory.create(this);
		/*
		 * ADAPTER 第三个参数layout的命名规则：a_b a表示当前文件在哪个目录下，b表示文件的用途 如：bus_main_listview_item
		 */
		resultAdapter = new BusHistoryAdapter(this, resultList,
				R.layout.bus_station_listview_item, new String[] {
						BUS_NAME,
						BUS_STATUS,
						BUS_INFO }, new int[] {
						R.id.bus_station_listview_item_line_name,
						R.id.bus_station_listview_item_line_status,
						R.id.bus_station_listview_item_info });

		// Setting the adapter after execute still works, since results reach it only through
		// onPostExecute on a later pass of the UI thread.
		new BusStationLoadTask(this, (byte) 0).execute(new String[] { "" });
		listView.setAdapter(resultAdapter);
	}
	/**
	 * Runs on the task's worker thread and returns the parsed page, or null if the request or the
	 * parsing throws.
	 */
	Document fetchDocument() {
		String stationName = this.stationName;
		String destination_keyword = this.destination_keyword;
		// Both cleaned results are written back to the field, so later calls start from the
		// already cleaned URL.
		baseUrl = baseUrl.replaceAll("&amp;", "&");
		/* 去掉baseUrl中的“***” */
		baseUrl = baseUrl.replaceAll("\\*\\*\\*", "");
		/* 加上我们的输入项 */
		StringBuilder url = new StringBuilder();
		url.append(baseUrl.trim());
		Log.i("test", url.toString());
		// adds the 'key words'
		try {
			// Only the value that will be appended is encoded, and a null stationName falls back
			// to destination_keyword. URLEncoder uses form encoding, so a space becomes "+" and
			// non-ASCII text becomes %XX escapes of its UTF-8 bytes.
			if (stationName == null) {
				destination_keyword = URLEncoder.encode(destination_keyword,
						"UTF-8");
			} else {
				stationName = URLEncoder.encode(stationName,
						"UTF-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (stationName == null)
		{
			url.append(destination_keyword);
		} else 
		{
			url.append(stationName);
		}
		Document doc = null;
		try {
			// Any failure, such as a network error, is printed and leaves doc null, which the load
			// task turns into an empty list.
			doc = Jsoup.connect(url.toString()).execute().parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}
	
	/**
	 * This is the same string as BusLineItemClickListener.BUS_STATION, so the name that listener
	 * puts in the intent is read here.
	 */
	public static final String BUS_STATION   	  = "BUS_STATION";
	/**
	 * These three keys name the entries of each row map, in the same order as the adapter's view
	 * ids for line name, status and info.
	 */
	public static final String BUS_NAME           = "busname";
	public static final String BUS_STATUS         = "nowstate";
	public static final String BUS_INFO           = "line";
}
