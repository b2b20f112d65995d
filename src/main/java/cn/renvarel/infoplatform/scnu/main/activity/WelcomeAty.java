/*
 * Start-up screen that decides where the user goes next. After a version change it loads bus data
 * on a thread and checks the key 3.5 seconds later. Otherwise it redirects after 1.5 seconds if
 * the application already holds a 34-character key, or else shows the message and refresh button.
 * It always fetches the newest notice time and starts the Baidu push service. Worker threads write
 * loginKey and latestUpdateTime here before messaging WelcomeHandler.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.baidu.BaiduMetaReader;
import cn.renvarel.infoplatform.scnu.main.custom.VersionChecker;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

/**
 * 欢迎界面
 * 
 */
public class WelcomeAty extends Activity {

	// 服务器拉取线程
	Thread fetchThread;
	// 共享参数
	SharedPreferences prefs;
	/**
	 * Editor over general_manage_shpf, used by checkNoticeUpdate.
	 */
	SharedPreferences.Editor prefsEditor;
	// 加密密钥
	String loginKey = "";
	/**
	 * Binds to the constructing thread's looper; it receives 701 from the notice thread and 201
	 * from the key fetch.
	 */
	Handler handler = new WelcomeHandler(this);
	// 显示信息组件
	TextView messageView;
	// 二次登录按键
	Button refreshButton;
	// 调试日值标记
	static final String tag = WelcomeAty.class.getSimpleName() + "--";

	// 上次按返回键的时间
	private long lastBackPressTime;

	/**
	 * Set by NoticeFetchThread before it sends 701; stays "" if no notice arrived.
	 */
	String latestUpdateTime = "";

	// 同步通知的更新时间
	final void checkNoticeUpdate() {
		// A plain string comparison, which orders "yyyy-MM-dd HH:mm:ss" values by time when both
		// use that format. When no sync time is saved, the default sorts before any later notice
		// time, so the flag gets set.
		String syncTime = prefs.getString("update_time", "1970-02-01 00:00:00");
		if (syncTime.compareTo(latestUpdateTime) < 0) {
			prefsEditor.putString("notice_update", "true");
			prefsEditor.commit();
		}
	}

	// 拉取二次登录KEY
	final void fetchFirstLoginKey() {
		// Only one fetch runs at a time; a tap during a live fetch is ignored.
		if (fetchThread == null || !fetchThread.isAlive()) {
			fetchThread = new Thread(new FirstLoginKeyRunnable(this));
			fetchThread.start();
		}
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);

		// 实例化主配置本地存储
		prefs = getSharedPreferences("general_manage_shpf", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// 获取显示
		messageView = (TextView) findViewById(R.id.main_tv);
		refreshButton = (Button) findViewById(R.id.btn_refresh_key);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		// 检查版本变化
		VersionChecker version = new VersionChecker(this);

		// 版本变化后载入公交数据
		if (version.checkVersionChanged()) {
			Thread thread = new Thread(new BusDataLoader(this));
			thread.start();

			Handler checkHandler = new Handler();
			// Runs on the main thread 3.5 s later without waiting for the loader or the
			// application's key fetch; if no key has arrived by then, the refresh button is shown.
			checkHandler.postDelayed(new KeyCheckRunnable(this), 3500);
		} else {
			// 验证登录KEY
			String currentKey = MyApplication.getInstance().getLoginKey();
			// The key can still be empty here while the application's own fetch is running, and in
			// that case the refresh controls are shown.
			if (currentKey.length() == 34) {
				// 测延1.5秒后跳转
				Handler jumpHandler = new Handler();
				jumpHandler.postDelayed(new HomeRedirectRunnable(this), 1500);
			} else {
				messageView.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
			}
		}

		// 线程获取更新内容
		NoticeFetchThread nFetchThread = new NoticeFetchThread(this);
		// Runs alongside the paths above; its only effect is the notice flag set through message
		// 701.
		nFetchThread.start();

		// ===========================================================
		// 以下是百度推送的初始化
		// ===========================================================

		// 使用推送服务时的初始化操作
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();

		// 获得app key
		String appKey = BaiduMetaReader.getMetaData(this, "api_key");

		// 启动推送服务
		PushManager.startWork(this.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, appKey);

		// 通知类型
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(this.getApplicationContext(),
				resource.getIdentifier("notification_custom_builder", "layout", pkgName), resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName), resource.getIdentifier("notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(R.drawable.simple_notification_icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean processed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike HomeAty, a second press within two seconds is not consumed here and falls
			// through to the default handling.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(WelcomeAty.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				processed = true;
			}
		}

		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}
}
