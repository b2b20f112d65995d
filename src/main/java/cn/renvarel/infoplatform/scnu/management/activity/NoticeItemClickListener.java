/*
 * Opens the detail screen for a tapped notice: the clicked row's map in the activity's noticeList
 * supplies its URL and title, which are passed as extras to NoticeDetailAty.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 通知列表项点击监听器
 */
final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeManageAty activity;

	NoticeItemClickListener(NoticeManageAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes noticeList directly, so the list adapter must show that list in the
		// same order.
		String noticeUrl = activity.noticeList.get(position).get(
				"notice_url");
		String noticeTitle = activity.noticeList.get(position).get(
				"notice_title");
		final Intent intent = new Intent(activity, NoticeDetailAty.class);
		intent.putExtra("url", noticeUrl);
		intent.putExtra("notice_title", noticeTitle);
		activity.startActivity(intent);
	}
}
