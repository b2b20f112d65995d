/*
 * Opens the same private "news_paper" preferences file as PrefsHolder, so values written through
 * either are visible through both.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

	public SharedPreferences preferences;

	public PrefsStore(Context context) {
		preferences = context.getSharedPreferences("news_paper", 0);
	}
}
