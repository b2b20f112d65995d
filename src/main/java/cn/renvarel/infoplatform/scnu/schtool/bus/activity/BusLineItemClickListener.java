/*
 * Opens the station screen for the tapped stop. It reuses the line screen's own intent, so the
 * extras already on it travel along.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**点击列表项的事件处理*/
final class BusLineItemClickListener implements
		AdapterView.OnItemClickListener {
	BusLineItemClickListener(BusLineAty busLineAty) {
		owner = busLineAty;
	}

	final BusLineAty owner;

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Intent intent = owner.getIntent();
		intent.setClass(owner, BusStationAty.class);

		// This key is the same string as BusStationAty.BUS_STATION, which that screen reads; the
		// value is the "name" entry of the row map at position i.
		intent.putExtra(BusLineItemClickListener.BUS_STATION,
				(String) ((Map) owner.busAdapter.getItems().get(i)).get("name"));
		owner.startActivity(intent);
	}

	public static final String BUS_STATION = "BUS_STATION";// 点击列表项后获取的站台参数

}
