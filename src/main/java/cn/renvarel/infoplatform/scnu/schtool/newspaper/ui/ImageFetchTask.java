/*
 * Runs on ImageLoader's thread pool for one request. It loads the bitmap from the disk cache or
 * the web through loader.getBitmap, records it in the shared MemoryCache, trims the cache, and
 * posts a BitmapDisplayTask to the view's Activity. It returns early when the view has been
 * rebound to another url.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

/**
 * Used by ImageLoader to download image and display it on UI thread
 */
final class ImageFetchTask implements Runnable {
	
	final ImageLoader loader;
	
    ImageLoadRequest request;
    
    ImageFetchTask(ImageLoader loader, ImageLoadRequest request) {
        this.loader = loader;
    	this.request = request;
    }

    @Override
    public final void run() {
        // Skips disk and network work for a view that no longer wants this url.
        if (loader.isImageViewReused(request))
            return;
        
        // May be null when both disk and download fail; sizeOf counts null as 0.
        Bitmap bmp = loader.getBitmap(request.url);
        // put the bitmap into the memory cache, dropping the eldest entries when it grows too big
        MemoryCache memoryCache = loader.memoryCache;
        String url = request.url;
        try {
          // Locks the synchronizedMap's own monitor, so the check, put and eviction run as one
          // step against other map calls.
          synchronized (memoryCache.cache) {
            if (memoryCache.cache.containsKey(url)) {
                // Subtracts the replaced bitmap first, so size stays the sum of the cached
                // bitmaps.
                memoryCache.size -= MemoryCache.sizeOf((Bitmap) memoryCache.cache.get(url));
            }
            memoryCache.cache.put(url, bmp);
            memoryCache.size += MemoryCache.sizeOf(bmp);
            Log.i("MemoryCache", "cache size=" + memoryCache.size + " length=" + memoryCache.cache.size());
            if (memoryCache.size > memoryCache.maxSize) {
                Iterator iterator = memoryCache.cache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    memoryCache.size -= MemoryCache.sizeOf((Bitmap) entry.getValue());
                    iterator.remove();
                    // The map is in access order, so the least recently used entries go first.
                    // Example: a 64 MB heap gives a maxSize of 6,710,886 bytes, and a 300x300
                    // ARGB_8888 bitmap costs 1200*300 = 360,000, so eviction stops as soon as the
                    // total drops to the limit.
                    if (memoryCache.size <= memoryCache.maxSize) {
                        break;
                    }
                }
                Log.i("MemoryCache", "Clean cache. New size " + memoryCache.cache.size());
            }
          }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        // Checked again because the download may take up to the 30-second timeouts.
        if (loader.isImageViewReused(request))
            return;
        
        BitmapDisplayTask bd = new BitmapDisplayTask(loader, bmp, request);
        // The view's context must be an Activity, otherwise this cast throws.
        Activity a = (Activity) request.view.getContext();
        a.runOnUiThread(bd);
    }
    
}
