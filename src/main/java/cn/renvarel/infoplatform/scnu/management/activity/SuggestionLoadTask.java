/*
 * Fetches the current user's suggestions from the server by nickname into the activity's
 * suggestions field, then posts code 1 to the activity's handler.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.feedback.SuggestionLoader;

/**
 * 读取建议的任务
 */
final class SuggestionLoadTask implements Runnable {
	final SuggestionAty activity;

	SuggestionLoadTask(SuggestionAty activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.suggestions = SuggestionLoader.querySuggestions(
				"http://campus-app.example/index.php/suggest_c/get_suggest",
				MyApplication.getInstance().getUserInfo().nickname);

		// A null or empty result posts nothing, so the handler is not called for this load.
		if (activity.suggestions != null && activity.suggestions.size() > 0) {
			Message message = activity.handler.obtainMessage();
			message.what = 1;
			activity.handler.sendMessage(message);
		}
	}
}
