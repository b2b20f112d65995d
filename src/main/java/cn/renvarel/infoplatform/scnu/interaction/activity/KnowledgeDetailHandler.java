/*
 * Updates the knowledge detail screen from Handler messages, always dismissing the loading dialog
 * first and then picking list, toast and input changes by message.what. Code 52 carries a count in
 * arg1 and a reply ArrayList in obj. 51 and 50 close the refresh header, and 81 resets state and
 * reloads replies after a post. The static sNeedsReload flag, set by 81 and read by 52, makes the
 * next batch replace the reply list, with knowledgeItem kept as its first row.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * 知识点详情消息处理者
 * 
 */
final class KnowledgeDetailHandler implements Handler.Callback {

	final ItemDetailKnowledgeActivity activity;

	KnowledgeDetailHandler(ItemDetailKnowledgeActivity activity) {
		this.activity = activity;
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
			// A count of 10 or fewer, e.g. 8, also removes the footer; 11 or more keeps it.
			activity.pageLimit = message.arg1;
			activity.reloadList();
			activity.showList();
			if (activity.pageLimit <= 10) {
				activity.finishRefresh();
			}
			if (ItemDetailKnowledgeActivity.sNeedsReload) {
				// The detail item is re-added as row one before the new replies are appended after
				// it.
				activity.replies.clear();
				activity.replies.add(activity.knowledgeItem);
				ItemDetailKnowledgeActivity.sNeedsReload = false;
			}
			activity.replyAdapter.appendItems((ArrayList) message.obj);
			break;
		case 81:
			activity.toast.show("发表成功");
			// sNeedsReload is set before reloadReplies, so a later 52 message rebuilds the list
			// instead of appending to the old rows.
			activity.replyAdapter.incrementReplyCount();
			activity.sendReplyCountBroadcast();
			ItemDetailKnowledgeActivity.sNeedsReload = true;
			ItemDetailKnowledgeActivity.resetReplyState(activity);
			ItemDetailKnowledgeActivity.reloadReplies(activity, "0");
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
		}
		// Returning false lets the Handler run its own handleMessage too; unlisted codes only
		// dismiss the dialog.
		return false;
	}

}
