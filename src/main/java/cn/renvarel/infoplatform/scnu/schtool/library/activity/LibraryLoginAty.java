/*
 * Login form for the library: it collects account, password and captcha text, checks that each is
 * non-empty, then shows a loading dialog and starts LibraryLoginTask with this activity. Tapping
 * the captcha image starts LibraryCaptchaTask. onCreate wires the views, fills the ID-type spinner
 * from LibraryConfig.placeholders, and pre-fills the account, the password and the save-password
 * box from encrypted values in the shared preference file. The input strings, dialog and helpers
 * are package-private fields, so the tasks, which receive this activity, can reach them within the
 * package.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.library.config.LibraryConfig;

/**
 * 登陆提交框.
 * */
public class LibraryLoginAty extends Activity implements View.OnClickListener {
	// 此Activity的TAG
	String tag = LibraryLoginAty.class.getSimpleName() + "--";

	// 标题栏的操作按钮
	ImageButton backButton;

	/**
	 * Raw ArrayAdapter that onCreate builds over CharSequence items for the ID-type spinner.
	 */
	ArrayAdapter idTypeAdapter;

	// 登陆相关控件
	EditText userNoEdit;
	EditText passwordEdit;
	EditText checkCodeEdit;
	ImageView checkCodeView;
	Button loginButton;
	Spinner idTypeSpinner;

	// 密码保存框
	CheckBox savePwdBox;

	// 登陆相关控件的内容
	String userNo = "";
	String password = "";
	String checkCode = "";
	String idType = "";

	// 等待进度框
	Dialog loadingDialog;

	// Preference
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	// 加密/解密工具类
	CipherHelper crypto;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.library_title_left_button_layout:
			this.finish();
			break;
		case R.id.iv_library_loing_checkcode:
			// 重新加载验证码
			new LibraryCaptchaTask(this, (byte) 0).execute();
			break;
		case R.id.btn_library_login_commit:
			// 这里判断输入是否有空，有的话提示(Toast)
			userNo = userNoEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			checkCode = checkCodeEdit.getText().toString().trim();

			if (TextUtils.isEmpty(userNo)) {
				Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(checkCode)) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// 显示进度框
			loadingDialog.show();
			// 进行登陆
			new LibraryLoginTask(this, (byte) 0).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_login);

		// 初始化相应的控件
		idTypeSpinner = (Spinner) findViewById(R.id.spin_library_id_type);
		checkCodeView = (ImageView) findViewById(R.id.iv_library_loing_checkcode);
		checkCodeEdit = (EditText) findViewById(R.id.et_library_loing_checkcode);
		savePwdBox = (CheckBox) findViewById(R.id.cb_library_login_savepwd);
		userNoEdit = (EditText) findViewById(R.id.et_library_loing_userno);
		passwordEdit = (EditText) findViewById(R.id.et_library_loing_userpwd);
		loginButton = (Button) findViewById(R.id.btn_library_login_commit);
		backButton = (ImageButton) findViewById(R.id.library_title_left_button_layout);

		// 配置证件类型spinner
		idTypeAdapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item,
				LibraryConfig.placeholders);
		// Specify the layout to use when the list of choices appears
		idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		idTypeSpinner.setAdapter(idTypeAdapter);

		// 点击验证码图片时重新加载验证码
		checkCodeView.setOnClickListener(this);

		// 加载请稍等对话框
		loadingDialog = DialogFactory.createLoadingDialog(this);

		// 登陆logo按钮
		loginButton.setOnClickListener(this);

		// 退出logo被点击
		backButton.setOnClickListener(this);

		// SharedPerfernces获取
		preferences = this.getSharedPreferences("qph3obVjUi2bbrxv",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		crypto = new CipherHelper();
		// 本地记录密码
		userNoEdit.setText(crypto.decrypt(preferences.getString(
				"2nObqhsDXFE", "")));
		passwordEdit.setText(crypto.decrypt(preferences.getString(
				"O5mbb6rh", "")));
		// Only a decrypted value exactly equal to true checks the box. If decrypt returns null,
		// equals returns false and the box stays unchecked.
		if ("true".equals(crypto.decrypt(preferences.getString(
				"hhjxiHcMTc", "")))) {
			savePwdBox.setChecked(true);
		} else {
			savePwdBox.setChecked(false);
		}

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
