/*
 * Negative-button handler for the certification dialog; it blanks the student number and password
 * fields so the cancelled entry is gone when the dialog is shown again.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;

final class CertificateCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CertificateCancelListener(ManagementFragment n1)
    {
    	
    	owner = n1;
    }
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		owner.userNoEdit.setText("");
		owner.passwordEdit.setText("");
	}
	

    final ManagementFragment owner;

}
