/*
 * Runs on the main thread and turns LoginThread's result codes into UI actions. Every message
 * first closes the progress dialog. Codes 201 and 204 open the activity named by targetClassName
 * with the entered credentials and an evalaute flag of 0 or 1, then close the login screen. Codes
 * 202, 203 and 999 fetch a new captcha and show a toast, and any other code only closes the
 * dialog.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginHandler extends Handler {
	final DigitalScnuLogin login;

	LoginHandler(DigitalScnuLogin login) {
		this.login = login;
	}

	public final void handleMessage(Message msg) {
		if (login.progressDialog.isShowing()) {
			login.progressDialog.dismiss();
		}
		switch (msg.what) {
		// 登陆教务系统成功
		case 201:
			// 跳转到目标页面
			Intent intent;
			// A null or unknown target class name makes Class.forName throw; the catch shows a
			// generic error toast and leaves the login screen open.
			try {
				intent = new Intent(login,
						Class.forName(login.targetClassName));
				intent.putExtra("stu_no", login.username);
				intent.putExtra("stu_psw", login.password);
				intent.putExtra("evalaute", 0);
				login.startActivity(intent);
				login.finish();
			} catch (Exception e) {
				Toast.makeText(login, "系统错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case 204:
			// 未评教但能登陆教务系统
			// 跳转到目标页面
			Intent intent1;
			try {
				intent1 = new Intent(login,
						Class.forName(login.targetClassName));
				intent1.putExtra("stu_no", login.username);
				intent1.putExtra("stu_psw", login.password);
				intent1.putExtra("evalaute", 1);
				login.startActivity(intent1);
				login.finish();
			} catch (Exception e) {
				Toast.makeText(login, "系统错误", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case 202:
			// 用户名或密码错误
			// 刷新验证码
			new CheckCodeTask(login).execute();
			Toast.makeText(login, "用户名或密码错误", Toast.LENGTH_SHORT)
					.show();
			break;
		case 203:
			// 验证码输入错误
			// 刷新验证码
			new CheckCodeTask(login).execute();
			Toast.makeText(login, "验证码输入错误", Toast.LENGTH_SHORT)
					.show();
			break;
		case 999:
			// 刷新验证码
			new CheckCodeTask(login).execute();
			Toast.makeText(login, "网络异常,请检查网络设置或稍后再试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
