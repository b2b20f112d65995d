package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.model.ChatMessage;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Results of the chat's history and send threads.
 */
final class ChattingHandlerCallback implements Handler.Callback {

	final ChattingActivity activity;

	ChattingHandlerCallback(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 192:
			ArrayList messages = (ArrayList) msg.obj;
			ChattingActivity.access$4100(activity);
			if (msg.arg1 == 1)
				activity.messageAdapter.clear();
			activity.messageAdapter.appendItems(messages);
			// the next load asks only for what came after the last message shown
			if (messages.size() > 0)
				activity.lastMsgId = ((ChatMessage) messages.get(messages.size() - 1)).getId();
			ChattingActivity.access$4500(activity);
			break;
		case 190:
		case 2:
			if (activity.messageAdapter.getCount() == 0) {
				if (!InteractionUtils.isNetworkConnected(activity)) {
					activity.setTipsText("咦，网络好像出了一点问题");
				} else {
					activity.loadingLayout.setOnClickListener(new ChattingRetryClickListener(activity));
					activity.setTipsText("哎哟，网络不给力，点我点我");
				}
				ChattingActivity.access$4600(activity);
			} else {
				activity.toast.showShortToast("获取失败，请稍后重试");
			}
			break;
		case 201:
			activity.clearInput();
			ChattingActivity.access$4400();
			ChattingActivity.access$3400(activity, "3");
			break;
		case 200:
			activity.toast.showShortToast("发送失败，请稍后重试");
			break;
		}
		return false;
	}
}
