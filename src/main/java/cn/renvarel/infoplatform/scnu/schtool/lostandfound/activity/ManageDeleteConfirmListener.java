/*
 * Dialog confirm action that passes the owning list screen to
 * LafManageListAty.deleteSelectedItems, ignoring which dialog or button fired it.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.content.DialogInterface;

final class ManageDeleteConfirmListener implements DialogInterface.OnClickListener {
	final LafManageListAty owner;
	
	ManageDeleteConfirmListener(LafManageListAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		LafManageListAty.deleteSelectedItems(owner);
	}
}
