/*
 * Resolves the image-cache and voice directories through FileUtils. It creates the cache directory
 * once, on construction, and the voice directory on each request.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.content.Context;

public final class StorageHelper {
	
    private String cacheDirectory;
    private Context context;

    public StorageHelper(Context context) {
    	this.context = context;
        cacheDirectory = getCacheDirectory();
        FileUtils.createDirectory(cacheDirectory);
    }

    /**
     * Recomputed on each call, so it follows the storage state at call time rather than the value
     * stored at construction.
     */
    public final String getCacheDirectory() {
    	return FileUtils.getDirectory(context, "interaction");
    }

    /**
     * Where recorded voice notes go; the directory is created on the way.
     */
    public final String getVoiceDirectory() {
    	String directory = FileUtils.getDirectory(context, "voice");
    	FileUtils.createDirectory(directory);
    	return directory;
    }

}
