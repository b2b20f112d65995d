/*
 * Updates the attention list screen from Handler messages, always dismissing the loading dialog
 * first and then acting on message.what. Code 172 carries a count in arg1 and an ArrayList of
 * items in obj. 171 shows a nothing-followed tip, and 170 and 2 show network tips. The static
 * refreshNeeded flag makes the next delivered batch replace the adapter's items instead of
 * extending them.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class AttentionListHandler implements Handler.Callback {
	final AttentionListActivity activity;

	AttentionListHandler(AttentionListActivity attentionlistactivity) {
		activity = attentionlistactivity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (message.what) {
		case 171:
			activity.listView.hideHeader();
			activity.listView.removeFooter();
			activity.setTipsText("亲，还没有添加关注哟，赶紧去添加吧");
			AttentionListActivity.finishLoading(activity);
			if (AttentionListActivity.refreshNeeded) {
				activity.adapter.clearItems();
				AttentionListActivity.refreshNeeded = false;
			}
			break;

		case 172:
			activity.listView.hideHeader();
			activity.loadCount = message.arg1;
			AttentionListActivity.onLoadCountChanged(activity);
			// A count of 10 or fewer, e.g. 7, removes the footer; 11 or more, e.g. 15, keeps it.
			if (activity.loadCount <= 10) {
				activity.listView.removeFooter();
			}
			// Clearing before addItems makes a refresh replace the old rows, and resetting the
			// flag lets later batches append.
			if (AttentionListActivity.refreshNeeded) {
				activity.adapter.clearItems();
				AttentionListActivity.refreshNeeded = false;
			}
			activity.adapter.addItems((ArrayList) message.obj);
			break;

		case 170:
			activity.listView.hideHeader();
			if (!InteractionUtils.isNetworkConnected(activity
					.getBaseContext())) {
				activity.setTipsText("咦，网络好像出了一点问题");
			} else {
				// When connected, the loading area becomes clickable and is handled by an
				// AttentionListClickListener built from this handler; when offline, only the tip
				// text is shown.
				activity.loadingLayout
						.setOnClickListener(new AttentionListClickListener(this));
				activity.setTipsText("哎哟，网络不给力，点我点我");
			}
			AttentionListActivity.finishLoading(activity);
			break;

		// Same as 170 but leaves the list header untouched.
		case 2:
			if (!InteractionUtils.isNetworkConnected(activity
					.getBaseContext())) {
				activity.setTipsText("咦，网络好像出了一点问题");
			} else {
				activity.loadingLayout
						.setOnClickListener(new AttentionListClickListener(
								this));
				activity.setTipsText("哎哟，网络不给力，点我点我");
			}
			AttentionListActivity.finishLoading(activity);
			break;

		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well; unlisted codes
		// change nothing except the dialog.
		return false;
	}

}
