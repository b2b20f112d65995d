/*
 * Lists the POIs from the latest search. Each entry of SearchState.poiList becomes a
 * name/type/address map shown through a SimpleAdapter row. A row click goes to
 * PoiItemClickListener, which returns the chosen position to MapResultMapview.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scnu.R;

import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

import com.tencent.mapapi.poi.QPoiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POI搜索结果列表界面
 * 
 */
public class MapPOIResultList extends Activity {

	ListView listView;
	List items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_resultlist);
		items = new ArrayList();
		listView = (ListView) findViewById(R.id.result_listview);
		// SearchState.poiList is written by MapResultMapview.onCreate for a search. If it is null,
		// this for-each throws NullPointerException.
		for (QPoiInfo qPoiInfo : (List<QPoiInfo>) SearchState.poiList) {
			Map<String, String> item = new HashMap<String, String>();
			String typeString = "";
			// poiType 1 gets the bus stop tag and 2 the metro station tag. Any other type keeps
			// the empty string.
			switch (qPoiInfo.poiType) {
			case 1:
				typeString = "[公交站]";
				break;
			case 2:
				typeString = "[地铁站]";
				break;
			}

			item.put("name", qPoiInfo.name);
			item.put("type", typeString);
			item.put("address", qPoiInfo.address);
			items.add(item);
		}
		// The from-keys match the to-ids by position: "name" goes to poiinfoname_tv, "type" to
		// poiinfotype_tv and "address" to poiinfoadd_tv.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, items,
				R.layout.map_item_poisearch, new String[] { "name", "type",
						"address" }, new int[] { R.id.poiinfoname_tv,
						R.id.poiinfotype_tv, R.id.poiinfoadd_tv });
		simpleAdapter.notifyDataSetChanged();
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new PoiItemClickListener(this));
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


}
