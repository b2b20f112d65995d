/*
 * Shows the outcome of a search page load on screen: any message first closes the loading dialog,
 * then code 203 appends the newly loaded spareItems and updates the result count, while 999 only
 * shows a network error toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * @description The handler used to handle the message produced by thread
 */
final class SearchResultHandler extends Handler {
	
	final NewsSearchResultAty activity;
	
	SearchResultHandler(final NewsSearchResultAty aty) {
		activity = aty;
	}

	@Override
	public final void handleMessage(Message msg){
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 203: // search results loaded.
			activity.resultCountView.setText("共有 " + activity.totalNum + " 条结果");
			// With totalNum 8 and pageSize 20, every result fits on one page, so the load-more
			// footer is taken off.
			if (activity.totalNum <= activity.pageSize) {
				activity.listView.removeFooterView(activity.footerView);
				Toast.makeText(activity,
						"共搜索 " + activity.totalNum + "条结果", 0).show();
			}
			activity.adapter.addItems(activity.spareItems);
			activity.adapter.notifyDataSetChanged();
			break;

		case 999: // failed to load search results.
			Toast.makeText(activity, "网络不给力哦,请检查网络设置或稍后重试",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
