/*
 * Runs on the loader's thread pool and fetches one image from disk or the network. It stores the
 * image in the shared memory cache, trims the cache to its size limit, then posts a displayer to
 * the UI thread. It changes MemoryCache's map and size counter directly while holding the map's
 * lock, so the two stay in step.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

final class ImageLoadTask implements Runnable {

    final ImageLoader loader;
    ImageToLoad photoToLoad;

    ImageLoadTask(ImageLoader loader, ImageToLoad photoToLoad) {
        this.loader = loader;
        this.photoToLoad = photoToLoad;
    }

    @Override
    public final void run() {
        // Skips the fetch when the view was rebound to another URL before this task started.
        if (this.loader.isViewReused(this.photoToLoad)) {
            return;  
        }
        
        Bitmap bitmap = this.loader.getBitmap(this.photoToLoad.url);
        MemoryCache cache = this.loader.memoryCache;
        String url = this.photoToLoad.url;
        try {
          // Locking the synchronized map itself makes the size bookkeeping and the iteration below
          // atomic with respect to the map's other calls.
          synchronized (cache.cache) {
            // Replacing an entry first subtracts its old size, so the running total stays equal to
            // the sum of the stored bitmaps.
            if (cache.cache.containsKey(url))
            	cache.currentSize -= MemoryCache.sizeOf(cache.cache.get(url));
            cache.cache.put(url, bitmap);

            cache.currentSize += MemoryCache.sizeOf(bitmap);

            Log.i("MemoryCache", "cache size=" + cache.currentSize + " length=" + cache.cache.size());
            if (cache.currentSize > cache.sizeLimit) {
                // The map is access-ordered, so iteration starts with the least recently used
                // entries; eviction stops as soon as the total is back within the limit.
                Iterator<Map.Entry<String, Bitmap>> iterator = cache.cache.entrySet().iterator();  
                while (iterator.hasNext()) {
                    Map.Entry<String, Bitmap> entry = iterator.next();
                    cache.currentSize -= MemoryCache.sizeOf(entry.getValue());
                    iterator.remove();
                    if (cache.currentSize <= cache.sizeLimit)  
                        break; 
                }  
                Log.i("MemoryCache", "Clean cache. New size " + cache.cache.size()); 
            }  
          }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!this.loader.isViewReused(this.photoToLoad)) { 
            BitmapDisplayer displayer = new BitmapDisplayer(this.loader, bitmap, this.photoToLoad);
            // The view's context must be an Activity, or this cast throws.
            Activity activity = (Activity) this.photoToLoad.imageView.getContext();
            activity.runOnUiThread(displayer); 
        }
    }

}
