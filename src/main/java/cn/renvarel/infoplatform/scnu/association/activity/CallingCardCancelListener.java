/*
 * Dialog button listener holding a CallingCardActivity; its onClick is empty, so the click
 * performs no action of its own.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.DialogInterface;

final class CallingCardCancelListener implements DialogInterface.OnClickListener
{
	final CallingCardActivity activity;
	
	CallingCardCancelListener(CallingCardActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		
	}
}
