/*
 * Posts the text in the activity's input box, together with the user's nickname, to the insert
 * endpoint and reports the outcome to the activity's handler as code 2 on success or 3 otherwise.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * 提交建议的任务
 */
final class SuggestionSubmitTask implements Runnable {
	final SuggestionAty activity;

	SuggestionSubmitTask(SuggestionAty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean sucess;
		String sugContent = activity.inputEdit.getText().toString();
		String sugUserNo = MyApplication.getInstance().getUserInfo().nickname;
		HttpClient client = new HttpClient();
		String result = client
				.post(new String[] { "sug_user_no",
						"sug_content" }, new String[] {
						sugUserNo, sugContent },
						"http://campus-app.example/index.php/suggest_c/insert_suggest");
		// Only a reply equal to OK ignoring case, such as ok or Ok, counts as success; any other
		// body gives code 3.
		if (result.equalsIgnoreCase("OK")) {
			sucess = true;
		} else {
			sucess = false;
		}

		Message msg = activity.handler.obtainMessage();
		if (sucess) {
			msg.what = 2;
		} else {
			msg.what = 3;
		}
		activity.handler.sendMessage(msg);
	}
}
