/*
 * Dialog click listener with an empty action, so its button triggers no work beyond what the
 * dialog itself does.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.content.DialogInterface;

final class ManageCancelListener implements DialogInterface.OnClickListener {
	final LafManageListAty owner;
	
	ManageCancelListener(LafManageListAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
