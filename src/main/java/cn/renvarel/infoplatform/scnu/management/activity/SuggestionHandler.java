/*
 * Handles result codes from the suggestion tasks: it first dismisses the loading dialog, then on 1
 * shows loaded suggestions, on 2 clears the input and reloads after a successful send, and on 3
 * reports a failed send.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理建议读取与发送结果的Handler
 */
final class SuggestionHandler extends Handler {
	final SuggestionAty activity;

	SuggestionHandler(SuggestionAty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 1:
			activity.showSuggestions();
			activity.clearLoadThread();
			break;
		case 2:
			activity.inputEdit.setText("");
			activity.loadSuggestions();
			Toast.makeText(activity, "谢谢您的建议,我们会加倍努力",
					Toast.LENGTH_SHORT).show();
			activity.clearSendThread();
			break;
		case 3:
			Toast.makeText(activity, "发送失败!", Toast.LENGTH_SHORT)
					.show();
			activity.clearSendThread();
			break;
		}
	}
}
