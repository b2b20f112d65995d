/*
 * Chooses and creates the directory for downloaded images: on external storage when it is mounted,
 * otherwise in the app's internal cache.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDir {
    private Context context;
    private String cacheDirPath;
    
    public CacheDir(Context context) {
        this.context = context;
        this.cacheDirPath = buildCachePath();
        
        // 缓存目录不存在时创建
	    if (this.cacheDirPath != null) {
	    	// The result of the existence check is dropped, so a directory that cannot be created
	    	// only shows up later when a file write fails.
	    	isCacheDirPahtExist();
	    }
    }

    /**
     * 检测图片缓存目录是否存在，不存在则创建。
     */
    private boolean isCacheDirPahtExist() {
        File file = new File(cacheDirPath);
        return file.exists() || file.mkdirs();
    }

    /**
     * 构造图片缓存目录路径。
     */
    public final String buildCachePath() {
    	// Recomputed on each call, so ImageLoader's per-image lookups follow the storage state at
    	// that moment, not the state seen at construction.
    	String root;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		root = Environment.getExternalStorageDirectory().getAbsolutePath();
    	} else {
    		root = context.getCacheDir().getAbsolutePath();
    	}
    	root += File.separator;

    	return root + "/infoplatform/scnu/" + "NewsPaper" + File.separator;
    }

}
