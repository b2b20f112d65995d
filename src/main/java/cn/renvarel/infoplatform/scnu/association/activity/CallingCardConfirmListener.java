/*
 * Dialog button listener that deletes the stored articles for activity.associationId through the
 * activity's database, passing "article" as the second argument as the other callers do.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.DialogInterface;

final class CallingCardConfirmListener implements DialogInterface.OnClickListener
{
	final CallingCardActivity activity;
	
	CallingCardConfirmListener(CallingCardActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		activity.database.deleteArticles(activity.associationId,"article");
	}
}
