/*
 * Closes the owning BriefSingleActivity by calling finish on it when clicked.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

final class BriefSingleCloseClickListener implements View.OnClickListener
{
	final BriefSingleActivity activity;
	
	BriefSingleCloseClickListener(BriefSingleActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
