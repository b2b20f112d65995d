/*
 * Shows the logged-in user's profile from the application singleton and opens the edit screens. An
 * avatar change goes through the camera or the gallery; onActivityResult settles a local file in
 * avatarPath and starts an upload whose outcome comes back through AvatarResultHandler. A 501 from
 * the password screen is passed up, and this screen closes.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.constant.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息界面: 头像(拍照或相册, 上传), 资料, 修改资料与密码的入口
 */
public class UserManagementAty extends Activity implements View.OnClickListener {

	String TAG = UserManagementAty.class.getSimpleName() + "--";

	ActivityRecord userInfo;

	ImageView avatarView;

	TextView accountView, infoView;

	String avatarPath, cameraImagePath;

	Dialog loadingDialog;

	Handler handler = new AvatarResultHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_usermanage_avatar:
				// mkdirs does no harm when the directory already exists, so this runs on every
				// tap.
				new File(AppConstants.imageTempDir).mkdirs();
				new AlertDialog.Builder(this).setTitle("更换头像")
						.setItems(new String[]{"拍照", "从相册选择"}, new AvatarSourceDialogListener(this)).show();
				break;
			case R.id.btn_usermanage_modify_info:
				startActivity(new Intent(this, UserModifyInfoAty.class));
				break;
			case R.id.btn_usermanage_modify_pwd:
				// Started for a result so that a 501 from the password screen reaches
				// onActivityResult.
				startActivityForResult(new Intent(this, UserModifyPwdAty.class), 410);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 501) {// 密码已改, 交给上级页面回到登录
			setResult(501, getIntent());
			finish();
		} else if (resultCode == RESULT_OK && (requestCode == 402 || requestCode == 403)) {
			if (requestCode == 402) {
				// Request 402 is the camera: its picture already sits at cameraImagePath, so no
				// copy is needed.
				avatarPath = cameraImagePath;
			} else {
				new File(AppConstants.cropDir).mkdirs();
				// Request 403 is the gallery: its content URI is copied into a new file under
				// cropDir, named by the current milliseconds plus ".jpg".
				avatarPath = AppConstants.cropDir + System.currentTimeMillis() + ".jpg";
				try (InputStream in = getContentResolver().openInputStream(data.getData());
						OutputStream out = new FileOutputStream(avatarPath)) {
					byte[] buffer = new byte[8192];
					// read returns -1 at end of stream, which ends the loop; a failed open or copy
					// returns before any upload starts.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			// The dialog is shown before the thread starts, so it is already up when the handler
			// answers.
			loadingDialog.show();
			new AvatarUploadThread(this).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_management);
		avatarView = (ImageView) findViewById(R.id.iv_usermanage_avatar);
		accountView = (TextView) findViewById(R.id.tv_usermanage_account);
		infoView = (TextView) findViewById(R.id.tv_usermanage_info);
		avatarView.setOnClickListener(this);
		findViewById(R.id.btn_usermanage_modify_info).setOnClickListener(this);
		findViewById(R.id.btn_usermanage_modify_pwd).setOnClickListener(this);
		findViewById(R.id.usermanage_title_left_button_layout).setOnClickListener(new BackClickListener(this));
		loadingDialog = DialogFactory.createLoadingDialog(this);

		userInfo = MyApplication.getInstance().getUserInfo();
		// A stored local avatar file wins; the avatar is downloaded only when there is no file but
		// there is a URL, and with neither the layout's image stays.
		if (!"".equals(userInfo.avatarPath)) {
			avatarView.setImageURI(Uri.fromFile(new File(userInfo.avatarPath)));
		} else if (!"".equals(userInfo.avatarUrl)) {
			new AvatarDownloadThread(this).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Filled on each resume from userInfo as it stands then, not once at creation.
		accountView.setText(userInfo.account);
		infoView.setText("昵称: " + userInfo.nickname + "\n性别: " + userInfo.gender + "\n学院: " + userInfo.academy
				+ "\n专业: " + userInfo.major + "\n年级: " + userInfo.grade + "\n班级: " + userInfo.userClass
				+ "\n签名: " + userInfo.signature);
	}
}
