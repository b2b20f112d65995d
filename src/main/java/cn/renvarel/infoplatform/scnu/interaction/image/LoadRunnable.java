/*
 * Runs on ImageLoader's pool for one ImageTask. If the view still maps to the task URL, it fetches
 * the bitmap and records it in the loader's MemoryCache, keeping the byte total within maxSize. It
 * then posts a DisplayRunnable to the view's activity.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

final class LoadRunnable implements Runnable {
	
	final ImageLoader loader;
	
	ImageTask task;

	LoadRunnable(ImageLoader loader, ImageTask task) {
		this.loader = loader;
        this.task = task;
    }
    
    @Override
    public final void run() {
    	String tag = (String) loader.imageViews.get(task.view);
        // check if this view is reused
        if (tag != null && tag.equals(task.url)) {  
        	Bitmap bitmap = loader.getBitmap(task.url);
        	MemoryCache cache = loader.memoryCache;
        	String url = task.url;
        	try {
        	  // Locking the synchronized map's own monitor makes the size update, the insert and
        	  // the eviction one atomic step with respect to other pool threads.
        	  synchronized (cache.entries) {
        		// 已存在相应的 key-value 映射时先扣除旧位图的大小
        		if (cache.entries.containsKey(url)) {
        			// Replacing an entry subtracts the old bitmap first, so size stays the sum of
        			// sizeOf over all values. A null bitmap counts as 0.
        			cache.size -= MemoryCache.sizeOf((Bitmap) cache.entries.get(url));
        		}
        		cache.entries.put(url, bitmap);
        		cache.size += MemoryCache.sizeOf(bitmap);
        		Log.i("MemoryCache", "cache size=" + cache.size + " length=" + cache.entries.size());
        		// 超过上限时从最久未访问的项开始移除
        		if (cache.size > cache.maxSize) {
        			// Access order puts the least recently used entry first, so eviction removes
        			// entries from the front until size fits. If the new bitmap alone exceeds the
        			// cap, it is removed too.
        			Iterator iter = cache.entries.entrySet().iterator();
        			while (iter.hasNext()) {
        				Map.Entry entry = (Map.Entry) iter.next();
        				cache.size -= MemoryCache.sizeOf((Bitmap) entry.getValue());
        				iter.remove();
        				if (cache.size <= cache.maxSize)
        					break;
        			}
        			Log.i("MemoryCache", "Clean cache. New size " + cache.entries.size());
        		}
        	  }
        	} catch (Throwable th) {
        		th.printStackTrace();
        	}

            // check again if this view is reused
            tag = (String) loader.imageViews.get(task.view);
            if(tag != null && tag.equals(task.url)) {
            	DisplayRunnable displayRunnable = new DisplayRunnable(loader, bitmap, task);
                
            	// The view's context must be an Activity, because the result is posted through
            	// runOnUiThread.
            	Activity activity = (Activity) task.view.getContext();
                activity.runOnUiThread(displayRunnable);
            }
        }
    }
}
