/*
 * Validates the registration form and runs RegisterTask on its own thread, with RegisterHandler
 * receiving the result; at most one registration thread runs at a time.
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
 * 注册界面
 */
public class UserRegisterAty extends Activity implements View.OnClickListener {

	static final String TAG = UserRegisterAty.class.getSimpleName() + "--";

	EditText accountEdit, passwordEdit, nicknameEdit;

	String userNo, password, nickname;

	/**
	 * Kept so that a tap while a registration is still running starts no second request.
	 */
	Thread registerThread;

	Dialog loadingDialog;

	Handler handler = new RegisterHandler(this);

	@Override
	public void onClick(View view) {
		// The account and nickname are trimmed, the password is not.
		userNo = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		nickname = nicknameEdit.getText().toString().trim();
		// 账号即邮箱
		if (!userNo.matches("[a-zA-Z0-9_.+\\-]{0,}@(([a-zA-Z0-9]-*){0,}\\.){0,3}[a-zA-Z\\-]{1,}")) {
			Toast.makeText(this, "请输入正确的邮箱账号", Toast.LENGTH_SHORT).show();
		} else if (password.length() <= 0) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (nickname.length() <= 0) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		} else if (registerThread == null || !registerThread.isAlive()) {
			loadingDialog.show();
			registerThread = new Thread(new RegisterTask(this));
			registerThread.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userregister);
		accountEdit = (EditText) findViewById(R.id.et_register_account);
		passwordEdit = (EditText) findViewById(R.id.et_register_pwd);
		nicknameEdit = (EditText) findViewById(R.id.et_register_nickname);
		findViewById(R.id.btn_register_commit).setOnClickListener(this);
		findViewById(R.id.register_title_left_button_layout).setOnClickListener(new BackClickListener(this));
		loadingDialog = DialogFactory.createLoadingDialog(this);
	}
}
