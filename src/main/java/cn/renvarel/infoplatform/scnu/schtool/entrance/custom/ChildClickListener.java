/*
 * Click handler for one entry of the category list: it keeps a group and child position and, on
 * click, opens NewStuContentActivity with that entry's URL as "ContextUrl" and its title as
 * "entranceTitle".
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.renvarel.infoplatform.scnu.schtool.entrance.activity.NewStuContentActivity;

final class ChildClickListener implements View.OnClickListener {
	ChildClickListener(HeadlineAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	final HeadlineAdapter adapter;
	private final int groupPosition;
	private final int childPosition;
	@Override
	public final void onClick(View arg0) {
		Log.i("点击了我", "点击了我！");
		Intent intent = new Intent();

		intent.setClass(adapter.context, NewStuContentActivity.class);

		// The entry is looked up at click time, so it reflects the adapter's childItems as they
		// are then, not as they were when the row was built.
		intent.putExtra("ContextUrl", adapter.childItems.get(groupPosition).get(childPosition).getUrl());
		intent.putExtra("entranceTitle", adapter.childItems.get(groupPosition).get(childPosition).getTitle());

		adapter.context.startActivity(intent);
	}
}
