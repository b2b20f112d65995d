/*
 * Wraps the private "news_paper" preferences file, where the title and remark threads cache page
 * size and total counts.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 查询缓存
 */
public final class PrefsHolder {
	
	public SharedPreferences preferences;
	
	public PrefsHolder(Context context) {
		preferences = context.getSharedPreferences("news_paper", 0);
	}
}
