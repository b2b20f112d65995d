/*
 * Runs the login screen: onCreate restores the saved account, password and two flags from the
 * application's user record, and may skip straight to HomeAty. Pressing login validates the
 * fields, stores them in account and password, and starts a LoginThread given this activity.
 * buildUserInfo turns the two JSON objects from a login into a new ActivityRecord using those
 * stored fields and the current checkbox states. Register and find-password open their own
 * screens, and two back presses within two seconds end the process.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.main.activity.HomeAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class UserLoginAty extends Activity implements View.OnClickListener { // login

	ImageView logoView;

	EditText accountEdit;

	EditText passwordEdit;

	Button loginButton;

	Button registerButton;

	CheckBox savePwdBox, autoLoginBox;

	TextView findPwdText;

	Dialog loadingDialog;

	/**
	 * Set from the saved record in onCreate and overwritten with the typed text on each login
	 * press; buildUserInfo copies whichever value is current.
	 */
	String account;

	String password;

	String savePwdFlag;

	String autoLoginFlag;

	Thread loginThread;

	MyApplication app;

	LoginCheckedChangeListener autoLoginListener;

	/**
	 * Starts at zero, so the first back press is always more than two seconds after it and only
	 * shows the toast.
	 */
	long lastBackTime;

	String TAG = UserLoginAty.class.getSimpleName() + "--";

	Handler handler = new LoginHandler(this);

	/**
	 * 根据登录返回的用户信息和详细信息构建用户记录
	 */
	ActivityRecord buildUserInfo(JSONObject userJson, JSONObject detailJson) throws JSONException {
		// Every getString throws JSONException if its key is absent, so one missing field aborts
		// the whole record; the save and auto-login flags are stored as the text true or false,
		// the same form onCreate tests for.
		ActivityRecord userInfo = new ActivityRecord();
		userInfo.account = account;
		userInfo.password = password;
		userInfo.certified = userJson.getString("iscertificated");
		userInfo.nickname = userJson.getString("user_nickname");
		userInfo.userName = userJson.getString("user_name");
		userInfo.telLong = userJson.getString("tel_long");
		userInfo.telShort = userJson.getString("tel_short");
		userInfo.dormitory = userJson.getString("dormitory");
		userInfo.signature = userJson.getString("signature");
		userInfo.savePassword = String.valueOf(savePwdBox.isChecked());
		userInfo.autoLogin = String.valueOf(autoLoginBox.isChecked());
		userInfo.avatarUrl = userJson.getString("user_avatar");
		userInfo.gender = detailJson.getString("gender");
		userInfo.birthday = detailJson.getString("birthday");
		userInfo.qq = detailJson.getString("qq");
		userInfo.sinaWeibo = detailJson.getString("sina_weibo");
		userInfo.school = detailJson.getString("school");
		userInfo.stuNo = detailJson.getString("stu_no");
		userInfo.academy = detailJson.getString("academy");
		userInfo.major = detailJson.getString("major");
		userInfo.grade = detailJson.getString("grade");
		userInfo.userClass = detailJson.getString("user_class");
		return userInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				account = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Only an empty field is refused; spaces are not trimmed, so a blank-looking
				// account still goes through.
				if (account.length() <= 0) {
					Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
				} else if (password.length() <= 0) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before the thread check, and a new LoginThread starts
					// only when none is running, so repeated taps never run two logins at once.
					loadingDialog.show();
					if (loginThread == null || !loginThread.isAlive()) {
						loginThread = new Thread(new LoginThread(this));
						loginThread.start();
					}
				}
				break;
			case R.id.btn_register:
				startActivity(new Intent(UserLoginAty.this, UserRegisterAty.class));
				break;
			case R.id.tv_findpwd:
				startActivity(new Intent(UserLoginAty.this, UserFindPwdAty.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		app = MyApplication.getInstance();

		// find view
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_pwd);
		savePwdBox = (CheckBox) findViewById(R.id.cb_savepwd);
		autoLoginBox = (CheckBox) findViewById(R.id.cb_autologin);
		logoView = (ImageView) findViewById(R.id.iv_login_logo);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		findPwdText = (TextView) findViewById(R.id.tv_findpwd);

		// obj init
		loadingDialog = DialogFactory.createLoadingDialog(this);
		autoLoginListener = new LoginCheckedChangeListener(this);

		// listener
		autoLoginBox.setOnCheckedChangeListener(autoLoginListener);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		findPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下滑线
		findPwdText.setOnClickListener(this);

		// 读取用户上次设置
		ActivityRecord userInfo = MyApplication.getInstance().getUserInfo();
		account = userInfo.account;
		password = userInfo.password;
		savePwdFlag = userInfo.savePassword;
		autoLoginFlag = userInfo.autoLogin;
		System.out.println("savepwd -- " + savePwdFlag);
		System.out.println("autoLogined--" + autoLoginFlag);

		// Comparing with the literal first also copes with a null flag, which counts as false.
		if ("true".equals(savePwdFlag)) {// 如果保存密码
			accountEdit.setText(account);
			passwordEdit.setText(password);
			savePwdBox.setChecked(true);
			// Auto-login applies only when the password is saved too; it marks the app logged in,
			// opens HomeAty and finishes this screen without starting a login thread.
			if ("true".equals(autoLoginFlag)) {// 如果自动登录
				app.loggedIn = true;
				startActivity(new Intent(UserLoginAty.this, HomeAty.class));
				finish();
			}
		}
	}

	@Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 实现回退退出程序
		// Returning true for the back key means the default back handling, which would finish the
		// activity, never runs.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// With a first press at time t, a second press at t+1500 ms exits, while one at t+2500
			// ms only shows the toast again and resets the timer.
			if (currentTime - lastBackTime > 2000) {
				Toast.makeText(UserLoginAty.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = currentTime;
			} else {
				System.exit(0); // 正常退出app
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
}
