/*
 * Runs on the welcome screen's thread. Code 701 compares the fetched notice time with the stored
 * sync time. Code 201 saves the fetched key through the application, then opens the login screen
 * and finishes the welcome screen. Other codes, including 999, are ignored, so the refresh button
 * remains the way to retry.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;

final class WelcomeHandler extends Handler {

	final WelcomeAty welcome;

	WelcomeHandler(WelcomeAty w) {
		welcome = w;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// =================================================
		// 公告更新时间检查
		// =================================================
		case 701:
			welcome.checkNoticeUpdate();
			break;
		// =================================================
		// 二次验证拉取线程返回
		// =================================================
		case 201:
			// 保存全局静态存储
			MyApplication.getInstance().saveLoginKey(welcome.loginKey);
			// 跳转验证
			Intent intent = new Intent(welcome, UserLoginAty.class);
			welcome.startActivity(intent);
			welcome.finish();
			break;
		default:
			break;
		}
	}
}
