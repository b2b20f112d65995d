/*
 * Hides the message item's red dot; openMessageList posts this task on a Handler with a one-second
 * delay.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class HideNewMsgRemindTask implements Runnable{
	
	final ModuleDetailActivity activity;

	HideNewMsgRemindTask(ModuleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		((ModuleDetailActivity) activity).newMsgRemindImage
		.setVisibility(View.GONE);
	}

}
