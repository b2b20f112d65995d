/*
 * Reads string values from the application's manifest meta-data, and records a binding result with
 * two identifiers in the default shared preferences.
 */
package cn.renvarel.infoplatform.scnu.baidu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class BaiduMetaReader {
	
	public static String emptyText = "";
	
	/**
	 * 获取manifest中配置的metaData内容
	 * @param context: context
	 * @param key: 需要获取的数据的key
	 * @return
	 */
	public static String getMetaData(Context context, String key) {
		// Returns null when either argument is null, the package cannot be found, the application
		// has no meta-data, or the key is absent or not a string.
		if (context == null || key == null)
			return null;
		
		String ret = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metadata = null;
			if (info != null) 
				metadata = info.metaData;
			if (metadata != null) 
				ret = metadata.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
	
	public static void saveBindState(Context context, String appid, String uid, boolean bind) {
		String bindStr = "";
		
		// The flag is the empty string when bound and "not" when unbound, so readers test its text
		// rather than a boolean.
		if (!bind) bindStr = "not";
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edt = sp.edit();
		
		edt.putString("bind_flag", bindStr);
		edt.putString("id2", appid);
		edt.putString("id1", uid);
		// commit writes synchronously on the calling thread, so all three entries are stored
		// together before the method returns.
		edt.commit();
		
	}
}
