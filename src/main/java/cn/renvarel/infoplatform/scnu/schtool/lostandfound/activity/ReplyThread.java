/*
 * Posts a reply to the current lost-and-found post on a background thread and reports to the
 * activity's handler with 203 on success or 999 otherwise.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class ReplyThread extends Thread {

	final LafContentAty activity;
	private final String message;

	ReplyThread(LafContentAty a, String s) {
		activity = a;
		message = s;
	}

	public final void run() {
		Log.i("jdoe", LafContentAty.TAG+"laf_id--"+activity.id);
		HttpClient client = new HttpClient();
		// Values line up with names by index: userNo and userNickname both take the nickname from
		// MyApplication's user info, laf_id takes the post id as text, and lmContent takes the
		// message.
		String result = client.post(new String[] { "userNo", "userNickname", "laf_id", "lmContent" },
				new String[] {MyApplication.getInstance().getUserInfo().nickname,MyApplication.getInstance().getUserInfo().nickname,activity.id+"", message},
                "http://campus-info.example/index.php/lostandfound_c/leaveMessageV2");
		Log.i("jdoe", LafContentAty.TAG+"url--"+"http://campus-info.example/index.php/lostandfound_c/leaveMessageV2");
		Log.i("jdoe", LafContentAty.TAG+"result--"+result);		
		// Only the exact body RIGHT counts as success; any other text is reported with the same
		// 999 code as a network failure.
		if (result == null || !"RIGHT".equals(result)) {
			activity.handler.sendEmptyMessage(999);//网络错误
		} else {
			activity.handler.sendEmptyMessage(203);//回复成功
		}
	}
}
