/*
 * Opens the line screen for the tapped row. It reuses the station screen's own intent, so its
 * BUS_STATION extra goes along, and adds the line name under BUS_LINE.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**点击列表项的事件处理*/
public final class BusStationItemClickListener implements
        AdapterView.OnItemClickListener {
	public BusStationItemClickListener(BusStationAty aty){
        owner = aty;
    }

    final BusStationAty owner;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	Intent intent = owner.getIntent();
    	intent.setClass(owner, BusLineAty.class);
    	// Reads the BusStationAty.BUS_NAME entry of row i and keeps the text before the first "[";
    	// for example, "A[B]" gives "A".
    	String busName = (String) ((Map)owner.resultAdapter.getItems().get(i)).get("busname");
    	// 线路名取"["之前的部分
    	intent.putExtra(BUS_LINE, busName.substring(0, busName.indexOf("[")));
    	owner.startActivity(intent);
    }
    
	public static final String BUS_LINE       = "BUS_LINE";
}
