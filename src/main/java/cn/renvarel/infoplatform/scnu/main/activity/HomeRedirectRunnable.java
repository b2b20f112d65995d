/*
 * Posted with a delay from the welcome screen. It opens the home screen if the application marks
 * the user as logged in, otherwise the login screen, and finishes the welcome activity either way
 * so that back does not return to it.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Intent;

import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;

/**
 * 根据登录状态跳转至首页或登录页面
 * 
 */
final class HomeRedirectRunnable implements Runnable {

	final WelcomeAty welcome;

	HomeRedirectRunnable(WelcomeAty w) {
		welcome = w;
	}

	@Override
	public final void run() {
		if (MyApplication.getInstance().loggedIn) {
			// 跳转至首页
			Intent intent = new Intent(welcome, HomeAty.class);
			welcome.startActivity(intent);

			// 结束当前Activity
			welcome.finish();
		} else {
			// 跳转至登录页面
			Intent intent = new Intent(welcome, UserLoginAty.class);
			welcome.startActivity(intent);

			// 结束当前Activity
			welcome.finish();
		}
	}
}
