/*
 * Dialog button listener that starts a CancelAssoAttentionTask for activity.selectedAssociation
 * and the signed-in user's account, passing activity.handler to the task.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.association.remote.CancelAssoAttentionTask;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class ManageInterestedNewMailListener implements DialogInterface.OnClickListener
{
	final ManageInterestedActivityNew activity;
	
	ManageInterestedNewMailListener(ManageInterestedActivityNew activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		new CancelAssoAttentionTask(activity.handler,
			activity.selectedAssociation,MyApplication.getInstance().getUserInfo().account).start();
	}
}
