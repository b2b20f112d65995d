/*
 * Positive-button handler for the certification dialog: it copies the inputs onto the fragment,
 * rejects empty ones with a toast, and otherwise shows the loading dialog and starts the
 * background submission.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class CertificateConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final ManagementFragment owner;

	CertificateConfirmListener(ManagementFragment n1) {
		owner = n1;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		// Copied into fields before the views are cleared below, because CertificateSubmitThread
		// reads these fields, not the views.
		owner.stuNo = owner.userNoEdit.getText().toString();
		owner.stuPsw = owner.passwordEdit.getText().toString();
		owner.checkCode = owner.checkCodeEdit.getText().toString();
		if (owner.stuNo.isEmpty() || owner.stuPsw.isEmpty()) {
			Toast.makeText(owner.getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (owner.checkCode.isEmpty()) {
			Toast.makeText(owner.getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else {

			owner.loadingDialog.show();
			owner.submitCertification();
		}
		// Runs on every outcome, including a rejected input; the check code field is left as
		// typed.
		owner.userNoEdit.setText("");
		owner.passwordEdit.setText("");
	}

}
