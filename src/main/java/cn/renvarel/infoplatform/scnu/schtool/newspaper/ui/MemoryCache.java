package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Caching pictures in memory, it will clean the cache when the cache's size is more than the 
 * maxSize you set. Using a LinkedHashMap collection and the max size is one-tenth memory of the 
 * app. It can get the cache to store or retrieve pictures.
 */
public final class MemoryCache {
	/**
	 * The third argument true makes iteration follow access order, least recently used first,
	 * which eviction relies on.
	 */
	Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
	long size = 0L;
	long maxSize = 1000000L;

	public MemoryCache() {
		// E.g. a 64 MB heap limit gives 6,710,886 bytes, about 6.4 MB.
		this.maxSize = (Runtime.getRuntime().maxMemory() / 10L);
		Object[] formatArgs = new Object[1];
		formatArgs[0] = Double.valueOf(maxSize / 1024.0 / 1024.0);
		Log.i("MemoryCache", String.format("MemoryCache will use up to %1$sMB", formatArgs));
	}

	/**
	 * Size of the bitmap.
	 * @param bitmap the bitmap to measure.
	 * @return size of the bitmap.
	 */
	public static long sizeOf(Bitmap bitmap) {
		if (bitmap == null)
			return 0L;
		// Bytes per row times rows, e.g. a 400x300 ARGB_8888 bitmap is 1600 × 300 = 480,000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Get bitmap form the cache by key.
	 * @param key the key in the cache to get for bitmap.
	 * @return bitmap of the key.
	 */
	public Bitmap get(String key) {
		try {
			if (!(cache.containsKey(key)))
				return null;
			return ((Bitmap) cache.get(key));
		} catch (NullPointerException npe) {
		}
		return null;
	}
    
}
