/*
 * Checks the old and new passwords locally, then starts ModifyPwdThread behind the loading dialog;
 * ModifyPwdHandler receives the outcome.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

/**
 * 修改密码界面, 成功后以结果码 501 返回
 */
public class UserModifyPwdAty extends Activity implements View.OnClickListener {

	EditText oldEdit, newEdit, confirmEdit;

	String oldPassword, newPassword;

	Dialog loadingDialog;

	Handler handler = new ModifyPwdHandler(this);

	@Override
	public void onClick(View view) {
		// Only the commit button uses this listener, so every call is a submit; the passwords stay
		// untrimmed and are stored on the activity, which is what the thread is given.
		oldPassword = oldEdit.getText().toString();
		newPassword = newEdit.getText().toString();
		if (oldPassword.length() <= 0 || newPassword.length() <= 0) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmEdit.getText().toString())) {
			Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog.show();
			new ModifyPwdThread(this).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_pwd);
		oldEdit = (EditText) findViewById(R.id.et_modifypwd_old);
		newEdit = (EditText) findViewById(R.id.et_modifypwd_new);
		confirmEdit = (EditText) findViewById(R.id.et_modifypwd_confirm);
		findViewById(R.id.btn_modifypwd_commit).setOnClickListener(this);
		findViewById(R.id.modifypwd_title_left_button_layout).setOnClickListener(new BackClickListener(this));
		loadingDialog = DialogFactory.createLoadingDialog(this);
	}
}
