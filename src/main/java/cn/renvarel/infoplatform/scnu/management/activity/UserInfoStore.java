package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;

public class UserInfoStore {
	static final String TAG = UserInfoStore.class.getSimpleName() + "--";
	Context context;
	// Preference keys of the stored user fields, in field order; cleared on logout
	String[] prefKeys = { "2ddDGJ4T1E", "rstGtZ1BjK", "s0GF8NNFYp",
			"Z75eK3Adpm", "GDAlvHTk97", "V8F4ymByZ2", "16ISggWd8k",
			"IUaEUkkE4c", "TpNAajbY83", "Pu0H5z3tkf", "YiFiu6ah38",
			"3RDseFa03R", "HvkHrB6JoO", "Gou2EVo296", "mDLoTeiZHz",
			"tHMqevmHrb", "ikuoDLy5mD", "ZOyHB23yWD", "TQOOEmxgn7",
			"AnCeF5MOKI", "Y0NGhT52Vu", "0bwcLFZ4vB" };

	public UserInfoStore(Context context) {
		this.context = context;
	}

	public ActivityRecord loadUserInfo() {
		ActivityRecord userInfo = new ActivityRecord();
		SharedPreferences sharedPref = context.getSharedPreferences(
				"21F76EoHv5tKWSMW", Context.MODE_PRIVATE);
		CipherHelper cipher = new CipherHelper();
		userInfo.activityId = cipher.decrypt(sharedPref.getString(prefKeys[0], ""));
		userInfo.activityName = cipher
				.decrypt(sharedPref.getString(prefKeys[1], ""));
		userInfo.status = cipher.decrypt(sharedPref.getString(prefKeys[2], ""));
		userInfo.userNo = cipher.decrypt(sharedPref.getString(prefKeys[3], ""));
		userInfo.location = cipher.decrypt(sharedPref.getString(prefKeys[4], ""));
		userInfo.startTime = cipher.decrypt(sharedPref.getString(prefKeys[5], ""));
		userInfo.endTime = cipher.decrypt(sharedPref.getString(prefKeys[6], ""));
		userInfo.organizer = cipher.decrypt(sharedPref.getString(prefKeys[7], ""));
		userInfo.contact = cipher.decrypt(sharedPref.getString(prefKeys[8], ""));
		userInfo.phone = cipher.decrypt(sharedPref.getString(prefKeys[9], ""));
		userInfo.email = cipher.decrypt(sharedPref.getString(prefKeys[10], ""));
		userInfo.title = cipher.decrypt(sharedPref.getString(prefKeys[11], ""));
		userInfo.content = cipher.decrypt(sharedPref.getString(prefKeys[12], ""));
		userInfo.imageUrl = cipher.decrypt(sharedPref.getString(prefKeys[13], ""));
		userInfo.remark = cipher.decrypt(sharedPref.getString(prefKeys[14], ""));
		userInfo.rawImage = cipher.decrypt(sharedPref.getString(prefKeys[15], ""));
		userInfo.category = cipher.decrypt(sharedPref.getString(prefKeys[16], ""));
		userInfo.capacity = cipher.decrypt(sharedPref.getString(prefKeys[17], ""));
		userInfo.signupCount = cipher
				.decrypt(sharedPref.getString(prefKeys[18], ""));
		userInfo.deadline = cipher.decrypt(sharedPref.getString(prefKeys[19], ""));
		userInfo.published = cipher.decrypt(sharedPref.getString(prefKeys[20], ""));
		userInfo.approved = cipher.decrypt(sharedPref.getString(prefKeys[21], ""));
		userInfo.extra = cipher.decrypt(sharedPref.getString("zEj5dF2PFL", ""));

		return userInfo;
	}

	public boolean saveUserInfo(ActivityRecord userInfo) {
		CipherHelper cipher = new CipherHelper();
		SharedPreferences sharedPref = context.getSharedPreferences(
				"21F76EoHv5tKWSMW", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(prefKeys[0], cipher.encrypt(userInfo.activityId));
		editor.putString(prefKeys[1], cipher.encrypt(userInfo.activityName));
		editor.putString(prefKeys[2], cipher.encrypt(userInfo.status));
		editor.putString(prefKeys[3], cipher.encrypt(userInfo.userNo));
		editor.putString(prefKeys[4], cipher.encrypt(userInfo.location));
		editor.putString(prefKeys[5], cipher.encrypt(userInfo.startTime));
		editor.putString(prefKeys[6], cipher.encrypt(userInfo.endTime));
		editor.putString(prefKeys[7], cipher.encrypt(userInfo.organizer));
		editor.putString(prefKeys[8], cipher.encrypt(userInfo.contact));
		editor.putString(prefKeys[9], cipher.encrypt(userInfo.phone));
		editor.putString(prefKeys[10], cipher.encrypt(userInfo.email));
		editor.putString(prefKeys[11], cipher.encrypt(userInfo.title));
		editor.putString(prefKeys[12], cipher.encrypt(userInfo.content));
		editor.putString(prefKeys[13], cipher.encrypt(userInfo.imageUrl));
		editor.putString(prefKeys[14], cipher.encrypt(userInfo.remark));
		editor.putString(prefKeys[15], cipher.encrypt(userInfo.rawImage));
		editor.putString(prefKeys[16], cipher.encrypt(userInfo.category));
		editor.putString(prefKeys[17], cipher.encrypt(userInfo.capacity));
		editor.putString(prefKeys[18], cipher.encrypt(userInfo.signupCount));
		editor.putString(prefKeys[19], cipher.encrypt(userInfo.deadline));
		editor.putString(prefKeys[20], cipher.encrypt(userInfo.published));
		editor.putString(prefKeys[21], cipher.encrypt(userInfo.approved));
		editor.putString("zEj5dF2PFL", cipher.encrypt(userInfo.extra));
		
		editor.commit();

		return true;

	}

	public boolean clearUserInfo() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"21F76EoHv5tKWSMW", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		for (int i = 0; i < prefKeys.length; i++) {
			editor.putString(prefKeys[i], "");
		}
		editor.commit();
		return true;
	}
}
