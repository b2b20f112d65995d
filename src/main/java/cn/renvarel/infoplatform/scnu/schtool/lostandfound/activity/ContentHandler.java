/*
 * Runs on the looper thread and turns result codes from the content loader and the reply thread
 * into UI updates on LafContentAty. Every message first dismisses the loading dialog. Then 201
 * binds the parsed replies to the list, 999 shows a network error toast, and 203 clears the reply
 * box and loads the content again.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafContentAdapter;

/**
 * 用于填充Activity显示页面数据
 *
 */
final class ContentHandler extends Handler {

	/**
	 * 填充帖子内容的Activity
	 */
	private final LafContentAty activity;

	ContentHandler(LafContentAty a) {
		activity = a;
	}

	public void handleMessage(Message m) {

		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();//将加载页面去除
		}

		switch (m.what) {
		case 201:// http请求获取数据成功,
			// items keeps its old value when parsing throws, because ContentLoader still posts 201
			// in that case; if items was still null, the empty-list toast appears instead.
			if (activity.items != null) {
				// 将得到的数据加入adapter中,并将其显示在显示页面上
				activity.adapter = new LafContentAdapter(activity,activity.items,
						new String[] {"floor","content","nickName","time"},
						new int[] {R.id.tv_laf_content_floornum,R.id.tv_laf_content_replycontent,R.id.tv_laf_content_reply_nickname,R.id.tv_laf_content_reply_time});
				activity.contentList.setAdapter(activity.adapter);
			} else {
				Toast.makeText(activity, "列表为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case 999:// 网络异常
			Toast.makeText(activity, "网络异常,请检查网络设置或稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 203:// 回复成功
			Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();

			activity.replyInput.setText("");
			// After a reply is accepted, the whole reply list is fetched again through loadData
			// rather than the sent text being appended locally.
			activity.loadData();//更换数据
			
			break;
		}
	}
}
