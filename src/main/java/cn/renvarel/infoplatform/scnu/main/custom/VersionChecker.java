/*
 * Detects the first launch after an install or upgrade by comparing the installed version code
 * with the one last saved in the "general_manage_shpf" preferences. When the installed code is
 * higher, it saves that code, sets the static updated flag and returns true. Later calls for the
 * same version return false. Any failure is printed and treated as "not changed".
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionChecker {
	private static final String TAG = VersionChecker.class.getSimpleName() + "--";
	private Context context;
	private SharedPreferences shpf;
	public static boolean updated = false;
	private SharedPreferences.Editor editor;
	
	public VersionChecker(Context context){
		this.context = context;
		this.shpf = context.getSharedPreferences("general_manage_shpf",
				Context.MODE_PRIVATE);
		this.editor = shpf.edit();
	}
	
	public final boolean checkVersionChanged() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			int versionCode = info.versionCode;
			// -1 is the default when no value has been saved, so a first run always counts as
			// changed.
			int preVersionCode = shpf.getInt("last_vc", -1);
			Log.i("dxr", TAG + "app version code--" + versionCode
					+ " |local version code--" + preVersionCode);
			if (versionCode > preVersionCode) {
				editor.putInt("last_vc", versionCode);
				// commit writes synchronously, so the new code is saved before true is returned.
				editor.commit();
				updated = true;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
