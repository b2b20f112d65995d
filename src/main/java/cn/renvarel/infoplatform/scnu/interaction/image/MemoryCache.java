/*
 * Holds decoded bitmaps by URL in an access-ordered map with a running byte total and a cap.
 * LoadRunnable updates entries and size directly; this class offers lookup and size measurement.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {
    Map entries = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));    // 按访问顺序排列
    long size = 0; // 当前分配的字节数
    long maxSize = 1000000; // 最大字节数

    public MemoryCache() {
        // 使用可用内存的 1/10 来缓存位图
        maxSize = Runtime.getRuntime().maxMemory()/10; 
        
        Log.i("MemoryCache", "MemoryCache will use up to " + maxSize/1024.0/1024.0 + "MB");
    }

    public final Bitmap get(String id) {
        try {
        	// Misses return null. A get on an access-ordered map moves a hit to the most recent
        	// end.
        	if(!entries.containsKey(id))
        		return null;
            return (Bitmap)entries.get(id);
        } catch (NullPointerException ex) {
            return null;
        }
    }

    /**
     * To know the size of bitmap
     */
    public static long sizeOf(Bitmap bitmap) {	
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

}
