/*
 * Applies LafAty's page results on the UI thread: 101 appends cachedList to the adapter and
 * refreshes the list, and 999 shows a network error toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

//失物招领列表activity的handler
final class SearchResultHandler extends Handler {
	final LafAty activity;

	SearchResultHandler(LafAty a) {
		activity = a;
	}

	public final void handleMessage(Message m) {
		switch (m.what) {
		case 101:// 搜索成功
			activity.adapter.addItems(activity.cachedList);
			// 数据总数不超过20条时,表明数据已经加载完毕
			if (activity.totalNum <= 20) {
				// The check uses the total alone, not how many items are loaded, so larger result
				// sets keep the loading footer here.
				activity.listView.removeFooterView(activity.loadingView);
			}

			activity.adapter.notifyDataSetChanged();
			break;
		case 999:// 搜索失败

			Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
