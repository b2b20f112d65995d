/*
 * Positive-button handler of the fragment's unfollow dialog: it starts a CancelAssoAttentionTask
 * for the fragment's pendingAssociationId and the signed-in user's account, with the reply going
 * to the fragment's handler.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.association.remote.CancelAssoAttentionTask;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class FeedbackClickListener implements DialogInterface.OnClickListener{
	
final ManageInterestedFragment fragment;

	FeedbackClickListener(ManageInterestedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CancelAssoAttentionTask attentionTask = new CancelAssoAttentionTask(fragment.handler, 
				fragment.pendingAssociationId, MyApplication.getInstance().getUserInfo().account);
		attentionTask.start();
	}
}
