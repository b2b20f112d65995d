/*
 * Keeps the user record in one private preferences file, encrypting each field with CipherHelper
 * on save and decrypting it on load. A key's position in prefKeys decides which field it holds, so
 * loadUserInfo and saveUserInfo must use the same index for each field. The avatar path uses its
 * own key outside the array. The logout path calls clearUserInfo, while the handler and the avatar
 * thread call saveUserInfo.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;

public class UserInfoStore {
	static final String TAG = UserInfoStore.class.getSimpleName() + "--";
	/**
	 * Used only to open the preferences file on each call.
	 */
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

	/**
	 * Builds a new record on each call; an absent key is read with an empty default and passed to
	 * decrypt like any other value.
	 */
	public ActivityRecord loadUserInfo() {
		ActivityRecord userInfo = new ActivityRecord();
		SharedPreferences sharedPref = context.getSharedPreferences(
				"21F76EoHv5tKWSMW", Context.MODE_PRIVATE);
		CipherHelper cipher = new CipherHelper();
		// Indices 0 to 21 map to the fields in this order; inserting a key in the middle would
		// shift every later field and misread data saved earlier, so new keys go at the end.
		userInfo.account = cipher.decrypt(sharedPref.getString(prefKeys[0], ""));
		userInfo.password = cipher
				.decrypt(sharedPref.getString(prefKeys[1], ""));
		userInfo.certified = cipher.decrypt(sharedPref.getString(prefKeys[2], ""));
		userInfo.nickname = cipher.decrypt(sharedPref.getString(prefKeys[3], ""));
		userInfo.userName = cipher.decrypt(sharedPref.getString(prefKeys[4], ""));
		userInfo.telLong = cipher.decrypt(sharedPref.getString(prefKeys[5], ""));
		userInfo.telShort = cipher.decrypt(sharedPref.getString(prefKeys[6], ""));
		userInfo.dormitory = cipher.decrypt(sharedPref.getString(prefKeys[7], ""));
		userInfo.signature = cipher.decrypt(sharedPref.getString(prefKeys[8], ""));
		userInfo.gender = cipher.decrypt(sharedPref.getString(prefKeys[9], ""));
		userInfo.birthday = cipher.decrypt(sharedPref.getString(prefKeys[10], ""));
		userInfo.avatarUrl = cipher.decrypt(sharedPref.getString(prefKeys[11], ""));
		userInfo.qq = cipher.decrypt(sharedPref.getString(prefKeys[12], ""));
		userInfo.sinaWeibo = cipher.decrypt(sharedPref.getString(prefKeys[13], ""));
		userInfo.school = cipher.decrypt(sharedPref.getString(prefKeys[14], ""));
		userInfo.stuNo = cipher.decrypt(sharedPref.getString(prefKeys[15], ""));
		userInfo.academy = cipher.decrypt(sharedPref.getString(prefKeys[16], ""));
		userInfo.major = cipher.decrypt(sharedPref.getString(prefKeys[17], ""));
		userInfo.grade = cipher
				.decrypt(sharedPref.getString(prefKeys[18], ""));
		userInfo.userClass = cipher.decrypt(sharedPref.getString(prefKeys[19], ""));
		userInfo.savePassword = cipher.decrypt(sharedPref.getString(prefKeys[20], ""));
		userInfo.autoLogin = cipher.decrypt(sharedPref.getString(prefKeys[21], ""));
		// Read from a key outside prefKeys, so clearUserInfo, which loops only over the array,
		// leaves this entry in place.
		userInfo.avatarPath = cipher.decrypt(sharedPref.getString("zEj5dF2PFL", ""));

		return userInfo;
	}

	/**
	 * Writes every field, empty ones included, through one editor and commits at once, so a
	 * background caller such as the avatar thread waits for the write. Returns true whatever
	 * commit reports.
	 */
	public boolean saveUserInfo(ActivityRecord userInfo) {
		CipherHelper cipher = new CipherHelper();
		SharedPreferences sharedPref = context.getSharedPreferences(
				"21F76EoHv5tKWSMW", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(prefKeys[0], cipher.encrypt(userInfo.account));
		editor.putString(prefKeys[1], cipher.encrypt(userInfo.password));
		editor.putString(prefKeys[2], cipher.encrypt(userInfo.certified));
		editor.putString(prefKeys[3], cipher.encrypt(userInfo.nickname));
		editor.putString(prefKeys[4], cipher.encrypt(userInfo.userName));
		editor.putString(prefKeys[5], cipher.encrypt(userInfo.telLong));
		editor.putString(prefKeys[6], cipher.encrypt(userInfo.telShort));
		editor.putString(prefKeys[7], cipher.encrypt(userInfo.dormitory));
		editor.putString(prefKeys[8], cipher.encrypt(userInfo.signature));
		editor.putString(prefKeys[9], cipher.encrypt(userInfo.gender));
		editor.putString(prefKeys[10], cipher.encrypt(userInfo.birthday));
		editor.putString(prefKeys[11], cipher.encrypt(userInfo.avatarUrl));
		editor.putString(prefKeys[12], cipher.encrypt(userInfo.qq));
		editor.putString(prefKeys[13], cipher.encrypt(userInfo.sinaWeibo));
		editor.putString(prefKeys[14], cipher.encrypt(userInfo.school));
		editor.putString(prefKeys[15], cipher.encrypt(userInfo.stuNo));
		editor.putString(prefKeys[16], cipher.encrypt(userInfo.academy));
		editor.putString(prefKeys[17], cipher.encrypt(userInfo.major));
		editor.putString(prefKeys[18], cipher.encrypt(userInfo.grade));
		editor.putString(prefKeys[19], cipher.encrypt(userInfo.userClass));
		editor.putString(prefKeys[20], cipher.encrypt(userInfo.savePassword));
		editor.putString(prefKeys[21], cipher.encrypt(userInfo.autoLogin));
		// Must match the key read in loadUserInfo.
		editor.putString("zEj5dF2PFL", cipher.encrypt(userInfo.avatarPath));
		
		editor.commit();

		return true;

	}

	/**
	 * Writes an empty string under each key in prefKeys instead of removing it; these values skip
	 * encrypt, the avatar path key is left alone, and the result is always true.
	 */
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
