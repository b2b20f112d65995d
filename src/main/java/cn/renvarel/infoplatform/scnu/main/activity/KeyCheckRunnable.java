/*
 * Posted after the first-run delay. If the key held by the application is not 34 characters long,
 * it shows the message and refresh button so the user can fetch again; otherwise it opens the
 * login screen and finishes the welcome activity.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;

final class KeyCheckRunnable implements Runnable {

	final WelcomeAty welcome;

	KeyCheckRunnable(WelcomeAty w) {
		welcome = w;
	}

	@Override
	public final void run() {
		// 验证登录KEY
		String currentKey = MyApplication.getInstance().getLoginKey();
		if (currentKey.length() != 34) {
			welcome.messageView.setVisibility(View.VISIBLE);
			welcome.refreshButton.setVisibility(View.VISIBLE);
		} else {
			// 跳转登陆页面
			Intent intent = new Intent(welcome, UserLoginAty.class);
			welcome.startActivity(intent);

			// 结束当前Activity
			welcome.finish();
		}
	}
}
