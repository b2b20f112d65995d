/*
 * Fetches the same key on a worker thread and persists it through the application only when the
 * response is non-null and 34 characters long. In any other case nothing changes.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 拉取初次登录安全验证KEY
 * 
 */
final class FirstLoginSaveRunnable implements Runnable {

	final MyApplication app;

	FirstLoginSaveRunnable(MyApplication a) {
		app = a;
	}

	@Override
	public final void run() {
		// 创建通讯对象
		HttpClient client = new HttpClient();
		// 获得数据KEY
		String key = client.get("http://infoplatform.example/index.php/firstlogin");
		// 验证验证信息
		if (key != null && key.length() == 34) {
			app.saveLoginKey(key);
		}
	}
}
