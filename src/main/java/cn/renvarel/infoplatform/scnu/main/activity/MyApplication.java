/*
 * Application object holding process-wide state: a static instance, the cached user record with
 * its logged-in flag, and the login key. On start it reads a key from manifest metadata and loads
 * the stored user only when that key is 25 characters long. It then decrypts the saved login key
 * and its save time. The saved key is reused only while its save month is not earlier than the
 * current month; otherwise a background thread fetches a new key.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.management.activity.UserInfoStore;

import com.baidu.frontia.FrontiaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyApplication extends FrontiaApplication {

	// 全局变量持有Application的实例
	private static MyApplication instance;

	// 调试日志标记
	static final String tag = MyApplication.class.getSimpleName() + "--";

	/**
	 * @return the instance
	 */
	public static MyApplication getInstance() {
		// Null until onCreate runs; the shown classes reach all shared state through this
		// accessor.
		return instance;
	}

	// 登录验证KEY
	private String loginKey = "";
	// 本地存储的加密KEY
	public String dataKey = "";
	// 服务器拉取线程
	private Thread keyThread;

	// 共享参数
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// 加解密类
	CipherHelper cipher;

	// 缓存的用户个人信息对象
	private ActivityRecord userInfo = new ActivityRecord();
	// 是否用户是登录过的
	public boolean loggedIn = false;

	/**
	 * @param info
	 *            the userInfo to set
	 */
	public final void setUserInfo(ActivityRecord info) {
		this.userInfo = info;
	}

	/**
	 * Sets the in-memory key and stores both the encrypted key and the encrypted current time as
	 * "yyyy-MM-dd HH:mm:ss", so the next start can judge the key's age. It is called from the
	 * fetch thread and from WelcomeHandler, and it relies on prefsEditor, which onCreate assigns
	 * before starting the thread.
	 */
	final void saveLoginKey(String key) {
		loginKey = key;
		prefsEditor.putString("TF2wvTl9PR", cipher.encrypt(key));
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		prefsEditor.putString("60LbGEQUEa", cipher.encrypt(currentTime));
		prefsEditor.commit();
	}

	public final String getLoginKey() {
		return loginKey;
	}

	/**
	 * @return the userInfo
	 */
	public final ActivityRecord getUserInfo() {
		return userInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// 获取本地存储的加密KEY
		String databkey = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (appInfo != null) {
				bundle = appInfo.metaData;
			}
			if (bundle != null) {
				databkey = bundle.getString("lacaldata_key");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		dataKey = databkey;

		// 创建加解密实例
		cipher = new CipherHelper();

		// 获取缓存的用户信息
		if (dataKey.length() == 25) {
			userInfo = new UserInfoStore(this).loadUserInfo();
			// Counts as logged in only if "@" appears after the first character: "a@b" passes,
			// while "@b" gives index 0 and fails.
			if (userInfo.account.length() > 0 && userInfo.account.indexOf("@") > 0) {
				loggedIn = true;
			}
		}

		// 获取Preferences的句柄
		prefs = MyApplication.this.getSharedPreferences("DU3dMMgQqcWNXKzV", Context.MODE_PRIVATE);
		// Kept for saveLoginKey, which writes through it later.
		prefsEditor = prefs.edit();
		// 读取加密后的数据
		String encrypedValue = prefs.getString("TF2wvTl9PR", "");
		String encrypedTime = prefs.getString("60LbGEQUEa", "");
		// 进行解密操作
		String decryptedValue = cipher.decrypt(encrypedValue);
		String decryptedTime = cipher.decrypt(encrypedTime);
		// 获取历史登录时间（按年月计）
		int historyMonth = -1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			java.util.Date istTime = formatter.parse(decryptedTime);
			Calendar lastTime = Calendar.getInstance();
			lastTime.setTime(istTime);
			// Counts months from year zero with Calendar.MONTH being zero-based: a time in March
			// of year 5 gives 5*12+2+1 = 63.
			historyMonth = lastTime.get(Calendar.YEAR) * 12 + lastTime.get(Calendar.MONTH) + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 获取当月（按年月计）
		Calendar now = Calendar.getInstance();
		int currentMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
		// A key saved this month (historyMonth equal to currentMonth) is kept. A key saved last
		// month (currentMonth-1) triggers a fetch. A parse failure leaves historyMonth at -1,
		// which also forces a fetch.
		if (decryptedValue.length() == 34 && historyMonth >= currentMonth) {
			loginKey = decryptedValue;
		} else {
			// 开启子线程
			if (keyThread == null || !keyThread.isAlive()) {
				keyThread = new Thread(new FirstLoginSaveRunnable(this));
				keyThread.start();
			}
		}

		com.c.a.f.c(MyApplication.this);
	}
}
