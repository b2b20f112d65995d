/*
 * Fetches a key from the server on a worker thread and stores the raw response in the welcome
 * activity. It then sends code 201 to the activity's handler when the response is exactly 34
 * characters long, and 999 otherwise, including a null response.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 拉取初次登录安全验证KEY
 * 
 */
final class FirstLoginKeyRunnable implements Runnable {

	final WelcomeAty welcome;

	FirstLoginKeyRunnable(WelcomeAty w) {
		welcome = w;
	}

	@Override
	public final void run() {
		// 创建通讯对象
		HttpClient client = new HttpClient();
		// 获得数据KEY
		welcome.loginKey = client.get("http://infoplatform.example/index.php/firstlogin");
		// 验证验证信息
		if (welcome.loginKey != null && welcome.loginKey.length() == 34) {
			welcome.handler.sendEmptyMessage(201);
		} else {
			welcome.handler.sendEmptyMessage(999);
		}
	}
}
