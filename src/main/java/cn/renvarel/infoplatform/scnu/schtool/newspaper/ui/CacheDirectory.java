/*
 * Picks the folder for downloaded image files and creates it once, when the loader is built;
 * ImageLoader calls computeCachePath again each time it reads or writes a file.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Store and manage the caches of pictures in sdcard.
 */
public final class CacheDirectory {
	private Context context;
	private String cachePath;

	public CacheDirectory(Context context) {
		this.context = context;
		this.cachePath = this.computeCachePath();
		if (cachePath != null) {
			File cacheDir = new File(cachePath);
			if (!cacheDir.exists())
				cacheDir.mkdirs();
		}
	}

	/**
	 * Get the cache path.
	 * @return cache path.
	 */
	public String computeCachePath() {
	    // Uses external storage when its state is MEDIA_MOUNTED, otherwise the app's private cache
	    // dir; the result ends with a separator, so a file name can be appended directly.
	    return ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? this.context.getCacheDir().getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator) + "/infoplatform/scnu/" + "NewsPaper" + File.separator;
	}

}
