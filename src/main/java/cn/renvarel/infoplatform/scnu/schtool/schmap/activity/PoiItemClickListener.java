/*
 * When a row of MapPOIResultList is clicked, stores its position in SearchState.selectedIndex and
 * in the result intent. It then returns result code 2 and finishes, so
 * MapResultMapview.onActivityResult can mark that POI.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.schtool.schmap.state.SearchState;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final MapPOIResultList activity;

	PoiItemClickListener(MapPOIResultList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(this.activity, MapResultMapview.class);
		intent.putExtra("position", position);
		SearchState.selectedIndex = position;
		this.activity.setResult(2, intent);
		this.activity.finish();
	}
}
