/*
 * Handles the "later" button of the update dialog, which only dismisses it and starts nothing.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.DialogInterface;

final class LaterListener implements DialogInterface.OnClickListener{
	final UpdateManager manager;
	
	LaterListener(UpdateManager updateManager){
		this.manager = updateManager;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	
}
