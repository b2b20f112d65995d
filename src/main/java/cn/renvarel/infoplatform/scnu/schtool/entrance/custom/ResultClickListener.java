/*
 * Row click handler for search results: it keeps the row position and, on click, reads that row's
 * map from the adapter's items and opens NewStuContentActivity with its "ContextUrl" value and its
 * "resultTitle" value sent as "entranceTitle".
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.renvarel.infoplatform.scnu.schtool.entrance.activity.NewStuContentActivity;

import java.util.Map;

final class ResultClickListener implements View.OnClickListener {
	ResultClickListener(SearchResultAdapter adapter, int location) {
		this.adapter = adapter;
		this.position = location;
	}
	final SearchResultAdapter adapter;
	private final int position;
	@Override
	public final void onClick(View arg0) {
		Log.i("点击了我", "点击了我！");
		Intent intent = new Intent();

		intent.setClass(adapter.context, NewStuContentActivity.class);
		// Each item must be a Map; a missing key gives a null extra.
		String url = (String) ((Map)adapter.items.get(position)).get("ContextUrl");
		String title =(String) ((Map)adapter.items.get(position)).get("resultTitle");
		
		intent.putExtra("ContextUrl", url);
		intent.putExtra("entranceTitle", title);

		adapter.context.startActivity(intent);
	}

}
