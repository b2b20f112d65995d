/*
 * Handles the replies of an item detail page's background work on the main thread. Every message
 * first closes the progress dialog, then msg.what picks the reaction, from showing a loaded
 * comment batch to toasting a failure. A posted comment raises the attend count, sets the static
 * needRefresh flag and reloads from "0", so the next batch replaces the list.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class ItemDetailTeamHandler implements Handler.Callback{

	final ItemDetailTeamActivity activity;

	ItemDetailTeamHandler(ItemDetailTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {

		// Closed on every message, success or failure, so the dialog never stays up after a reply.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 51:
			activity.stopRefreshing();
			activity.showNoMoreComments();
			activity.showContent();
			break;
		/** 评论列表加载完成 */
		case 52:
			activity.loadedCount = msg.arg1;
			activity.stopRefreshing();
			activity.showContent();
			// A batch of 10 or fewer, e.g. arg1 = 7, counts as the last one and shows the no-more
			// state.
			if (activity.loadedCount <= 10)
				activity.showNoMoreComments();
			// Set after a post: the list is emptied and the subject header is put back first, so
			// it stays the first entry.
			if (ItemDetailTeamActivity.needRefresh) {
				ItemDetailTeamActivity.needRefresh = false;
				activity.commentList.clear();
				activity.commentList.add(activity.subjectHeader);
			}
			activity.commentAdapter.appendItems((ArrayList) msg.obj);
			break;
		/** 发表评论完成 */
		case 81:
			activity.toastHelper.showShortToast("发表成功");
			activity.commentAdapter.addAttendCount();
			activity.clearCommentInput();
			// Raised before loadComments("0"), so its reply clears the list instead of appending
			// to it.
			ItemDetailTeamActivity.needRefresh = true;
			activity.updateSubjectDetail();
			activity.loadComments("0");
			activity.hideInputMethod(null);
			activity.resetReplyState();
			activity.hideCommentPanel();
			break;
		/** 获取失败 */
		case 2:
			if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
				activity.toastHelper.showNoNetworkToast();
			} else{
				activity.toastHelper.showShortToast("获取失败，请稍后重试");
			}
			break;
		/** 发表失败 */
		case 80:
			if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
				activity.toastHelper.showNoNetworkToast();
			} else{
				activity.toastHelper.showShortToast("发表失败，请稍后重试");
			}
			break;
		case 50:
			activity.stopRefreshing();
			if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
				activity.toastHelper.showNoNetworkToast();
			} else{
				activity.toastHelper.showShortToast("获取失败，请稍后重试");
			}
			break;

		default:
			activity.toastHelper.showShortToast("未知异常");
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
