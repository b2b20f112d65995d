/*
 * Login screen that collects the student number, password and captcha, can remember the first two,
 * and starts a background login. onCreate wires the views, starts the first captcha fetch and
 * refills the fields from saved preferences. onClick reads all three inputs on every click, then
 * either refreshes the captcha or validates the inputs and launches LoginThread. The thread
 * reports back through handler, and LoginHandler reads username, password and targetClassName from
 * this activity, so those fields must be set before the thread starts.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

//数字华师登陆界面
/**
 * 显示登录页面
 */
public class DigitalScnuLogin extends Activity implements View.OnClickListener {
	private ImageButton ib_back;// 返回
	private EditText et_username, et_password;// 用户名,密码
	private EditText et_checkcode;// 验证
	/**
	 * Package-visible so that CheckCodeTask can swap its picture and toggle its clickability.
	 */
	ImageView iv_checkcode;// 验证码图片
	private Button bt_login;// 登陆
	private CheckBox cb_savepassword;// 记录密码
	/**
	 * Filled at the start of every onClick, then read later by LoginThread and LoginHandler.
	 */
	String username, password, checkCode;// 账号、密码、验证码
	/**
	 * Shown just before the login thread starts and dismissed by LoginHandler when any result
	 * message arrives.
	 */
	Dialog progressDialog;
	private Thread loginThread;
	int retryCount = 0;
	/**
	 * Fully qualified class name from the "target" extra; LoginHandler resolves it with
	 * Class.forName after a successful login.
	 */
	String targetClassName = "";//需要跳转到的页面类名

	/** 处理登陆结果 */
	Handler handler = new LoginHandler(this);

	/**
	 * All three fields are read and trimmed before the switch, so back and captcha clicks also
	 * overwrite the shared values.
	 */
	public void onClick(View v) {
		username = et_username.getText().toString().trim();
		password = et_password.getText().toString().trim();
		checkCode = et_checkcode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.teachmanage_login_title_left_button_layout:// 返回按钮
			finish();
			break;
		// 点击验证码控件 刷新验证码
		case R.id.teachmanage_login_image_checkcode:
			new CheckCodeTask(this).execute();
			break;
		// 登录 点击事件
		case R.id.teachmanage_login_button:
			//排异：不允许使用双学位学号登录
			if (username.startsWith("S") || username.startsWith("s")) {
				Toast.makeText(this, "不能用双学位学号查询一卡通信息", Toast.LENGTH_SHORT).show();
				break;
			}
			// 如果用户名, 密码为空
			if (username.trim().length() == 0 || password.trim().length() == 0) {
				Toast.makeText(this, "输入错误,请重新输入", Toast.LENGTH_SHORT).show();	
			} else if (checkCode.length() == 0) {
				// 验证码为空
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				// When remember-me is ticked, each non-empty value is encrypted with CipherHelper
				// and stored under its fixed key, along with an encrypted marker that onCreate and
				// onResume check. Unticking clears the whole preferences file, so the marker goes
				// too.
				if (cb_savepassword.isChecked()) {
					String ecryptUsername = username;
					String mEcryptPassword = password;

					/**
					 * 将用户名，密码保存入SharedPreferences
					 */
					String Key = "2RpmXU8ZdHF";
					String Password = "O6crqv0f";
					CipherHelper helper = new CipherHelper();
					editor = preferences.edit();
					if (ecryptUsername != null && ecryptUsername.length() > 0) {
						editor.putString(Key, helper.encrypt(ecryptUsername));
					}
					if (mEcryptPassword != null
							&& mEcryptPassword.length() > 0) {
						editor.putString(Password,
								helper.encrypt(mEcryptPassword));
					}
					editor.putString("KOAldSSyEYOn", helper.encrypt("isChecked"));
					editor.commit();
				} else {
					// 取消记住密码
					editor = preferences.edit();
					editor.clear();
					editor.commit();
				}

				// 如果登录线程为 空或已死亡
				if (loginThread == null || !loginThread.isAlive()) {
					// 显示登录等待进度条
					progressDialog.show();
					// 启动登录线程
					loginThread = new LoginThread(this);
					// The alive check above stops a second tap from starting a parallel login
					// while one is still running.
					loginThread.start();
				}
			}
			break;
		}
	}
	
	/** 验证码 提示信息 */
	TextView tipView;
	/** SharedPreferences 和 编辑器 */
	SharedPreferences preferences;
	/**
	 * Reassigned from preferences.edit() on every login click rather than kept from onCreate.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_login);
		
		// 等待进度条
		progressDialog = DialogFactory.createProgressDialog(this);

		//从Intent中获取登录成功后需要跳转到的目标页面
		targetClassName = getIntent().getStringExtra("target");
		
		// 返回按钮
		ib_back = (ImageButton) findViewById(R.id.teachmanage_login_title_left_button_layout);
		ib_back.setOnClickListener(this);
		// 学号文本框
		et_username = (EditText) findViewById(R.id.teachmanage_login_editText_username);
		// 密码文本框
		et_password = (EditText) findViewById(R.id.teachmanage_login_editText_password);
		// 登录按钮
		bt_login = (Button) findViewById(R.id.teachmanage_login_button);
		bt_login.setOnClickListener(this);
		// 记住密码
		cb_savepassword = (CheckBox) findViewById(R.id.teachmanage_login_checkbox_savepassword);
		// 验证码文本框
		et_checkcode = (EditText) findViewById(R.id.teachmanage_login_edittext_checkcode);
		// 验证码图片
		iv_checkcode = (ImageView) findViewById(R.id.teachmanage_login_image_checkcode);
		// The captcha image also works as a refresh button, which onClick handles.
		iv_checkcode.setOnClickListener(this);
		// 验证码图片 提示信息
		tipView = (TextView) findViewById(R.id.tv_teachmanage_login_tip);
		// 执行异步任务 获取 验证码
		new CheckCodeTask(this).execute();

		// 首次加载时，检查是否记录密码
		preferences = getSharedPreferences("K3GCpf4TG4D", MODE_PRIVATE);
		// 记录密码 CheckBox
		String isChecked = new CipherHelper().decrypt(preferences.getString(
				"KOAldSSyEYOn", ""));
		// The fields are refilled only when the stored marker decrypts back to the expected
		// string; otherwise the saved values are not read.
		if (isChecked != null && isChecked.equals("isChecked")) {
			// 如果选中记录密码 则显示密码
			cb_savepassword.setChecked(true);
			// 取出记录密码
			CipherHelper helper = new CipherHelper();
			String usernameStr = helper.decrypt(preferences.getString(
					"2RpmXU8ZdHF", ""));
			String passwordStr = helper.decrypt(preferences.getString(
					"O6crqv0f", ""));
			if (usernameStr != null) {
				et_username.setText(usernameStr);
			}
			if (passwordStr != null) {
				et_password.setText(passwordStr);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
		String isChecked = new CipherHelper().decrypt(preferences.getString(
				"KOAldSSyEYOn", ""));
		// Both fields are blanked only when the decrypted marker is an empty string; a null result
		// leaves them as they are.
		if (isChecked != null) {
			if ("".equals(isChecked)) {
				// 点击了取消记住密码
				et_username.setText(null);
				et_password.setText(null);
			}
		}
	}
}
