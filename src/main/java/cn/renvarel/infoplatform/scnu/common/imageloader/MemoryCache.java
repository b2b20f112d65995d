/*
 * Bitmap cache in memory, keyed by URL and bounded by an approximate byte total that ImageLoadTask
 * maintains and trims.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {
    /**
     * The third argument, true, orders entries by access, so each get moves an entry to the end
     * and eviction removes from the front.
     */
    Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    long currentSize = 0;
    long sizeLimit = 1000000; 
    public MemoryCache() {
        // Replaces the initial value with a tenth of the maximum heap; a 64 MB heap gives a limit
        // of about 6.7 million bytes.
        sizeLimit = Runtime.getRuntime().maxMemory() / 10;
        Log.i("MemoryCache", "MemoryCache will use up to " + sizeLimit / 1024. / 1024. + "");
    } 

    public static long sizeOf(Bitmap bitmap) {
        // Counts row stride times height; 1600 bytes per row over 300 rows gives 480000, and null
        // counts as zero.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight(); 
    }

    public final Bitmap get(String id) {
        try {
            Bitmap bitmap = !this.cache.containsKey(id) ? null : (Bitmap) this.cache.get(id);
            return bitmap;
        } catch (NullPointerException nullPointerException) {
            return null;
        }
    }

}
