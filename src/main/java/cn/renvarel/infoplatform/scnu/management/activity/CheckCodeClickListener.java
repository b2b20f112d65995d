/*
 * Lets the user tap the check code image to fetch a new one by starting a fresh CheckCodeTask; the
 * task disables the image while it runs, so taps cannot overlap.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.view.View;

final class CheckCodeClickListener
    implements android.view.View.OnClickListener
{

    CheckCodeClickListener(ManagementFragment n1)
    {
    	owner = n1;
    }


	@Override
	public final void onClick(View v) {
		
		new CheckCodeTask(owner).execute(new String[0]);
	}
	
	final ManagementFragment owner;

}
