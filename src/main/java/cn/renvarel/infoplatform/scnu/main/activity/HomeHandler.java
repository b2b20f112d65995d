/*
 * Turns message codes into actions on the home screen's thread. 106 resyncs push tags, 301 shows
 * the update dialog if a checker exists, and 302 shows a toast. 104 logs out by clearing stored
 * and cached user info, opening the login screen and finishing the home screen; other codes are
 * ignored.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.management.activity.UserInfoStore;
import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;

final class HomeHandler extends Handler {

	final HomeAty home;

	HomeHandler(HomeAty hm) {
		home = hm;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// 同步推送标签
		case 106:
			home.syncPushTags();
			break;
		// 版本检查更新
		case 301:
			if (home.updateChecker != null) {
				home.updateChecker.showUpdateDialog();
			}
			break;
		case 302:
			Toast.makeText(home, "恭喜您，已经是最新版本", Toast.LENGTH_SHORT).show();
			break;
		// 清除登录信息并返回登录页面
		case 104:
			new UserInfoStore(home).clearUserInfo();
			MyApplication.getInstance().setUserInfo(new ActivityRecord());
			MyApplication.getInstance().loggedIn = false;
			home.startActivity(new Intent(home, UserLoginAty.class));
			home.finish();
			break;
		default:
			break;
		}
	}
}
