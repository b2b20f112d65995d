/*
 * Updates the life detail screen from Handler messages, always dismissing the loading dialog first
 * and then acting on message.what. Code 52 carries a count in arg1 and replies in obj. 81 and 181
 * both count a posted reply, broadcast it and reload replies, while 80 and 180 report posting
 * failures. The static sNeedsReload flag, set by 81 or 181 and read by 52, makes the next batch
 * replace the list, with lifeItem first. Any unlisted code toasts an unknown-error message.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class LifeDetailHandler implements Handler.Callback {
	final ItemDetailLifeActivity activity;

	LifeDetailHandler(ItemDetailLifeActivity itemdetaillifeactivity) {
		activity = itemdetaillifeactivity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (message.what) {
		case 2:
			if (!InteractionUtils.isNetworkConnected(activity.getActivityContext())) {
				activity.toast.showNetworkError();
			} else {
				activity.toast.show("获取失败，请稍后重试");
			}
			break;
		case 51:
			activity.reloadList();
			activity.finishRefresh();
			activity.showList();
			break;
		case 50:
			activity.reloadList();
			// 判断网络情况
			if (!InteractionUtils.isNetworkConnected(activity.getActivityContext())) {
				activity.toast.showNetworkError();
			} else {
				activity.toast.show("获取失败，请稍后重试");
			}
			break;
		case 52:
			// A count of 10 or fewer, e.g. 6, removes the footer; 11 or more keeps it.
			activity.pageLimit = message.arg1;
			activity.reloadList();
			activity.showList();
			if (activity.pageLimit <= 10) {
				activity.finishRefresh();
			}
			if (ItemDetailLifeActivity.sNeedsReload) {
				// Clearing the flag before rebuilding gives the same list as clearing it
				// afterwards, since nothing here reads it in between.
				ItemDetailLifeActivity.sNeedsReload = false;
				activity.replies.clear();
				activity.replies.add(activity.lifeItem);
			}
			activity.replyAdapter.appendItems((ArrayList) message.obj);
			break;

		case 81:
			activity.toast.show("发表成功");
			activity.replyAdapter.incrementReplyCount();
			activity.sendReplyCountBroadcast();
			ItemDetailLifeActivity.sNeedsReload = true;
			ItemDetailLifeActivity.resetReplyState(activity);
			ItemDetailLifeActivity.reloadReplies(activity, "0");
			activity.hideInputMethod(null);
			activity.clearInput();
			activity.unfocusInput();
			break;
		case 80:
			if (!InteractionUtils.isNetworkConnected(activity.getActivityContext())) {
				activity.toast.showNetworkError();
			} else {
				activity.toast.show("发表失败，请稍后重试");
			}
			break;
		// The default label stands before cases 181 and 180, but switch matches by value, so those
		// codes still reach their own branches.
		default:
			activity.toast.show("未知异常");
			break;

		// Unlike 81, this leaves the keyboard, the input text and the focus as they are.
		case 181:
			activity.toast.show("发表成功");
			activity.replyAdapter.incrementReplyCount();
			activity.sendReplyCountBroadcast();
			ItemDetailLifeActivity.sNeedsReload = true;
			ItemDetailLifeActivity.resetReplyState(activity);
			ItemDetailLifeActivity.reloadReplies(activity, "0");
			break;
		case 180:
			if (!InteractionUtils.isNetworkConnected(activity.getActivityContext())) {
				activity.toast.showNetworkError();
			} else {
				activity.toast.show("发表失败，请稍后重试");
			}
			break;
		}
		return false;
	}
}
