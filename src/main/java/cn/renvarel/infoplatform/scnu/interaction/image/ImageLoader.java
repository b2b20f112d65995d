/*
 * Loads remote images into ImageViews through two cache levels. displayImage records which URL
 * each view should show and sets a bitmap straight from MemoryCache on a hit; otherwise it queues
 * a LoadRunnable on a five-thread pool. That runnable calls getBitmap, which reads the URL's file
 * in the cache directory or downloads it there first, then decodes it downscaled. The bitmap is
 * stored in memoryCache and a DisplayRunnable sets it on the UI thread. The imageViews map lets
 * both runnables skip views that were bound to another URL in the meantime.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    
    MemoryCache memoryCache;			// 内存缓存
    private StorageHelper cacheManager;  // 文件缓存

    /**
     * Weak keys let discarded views drop out of the map. The map is synchronized because pool
     * threads read it while displayImage writes it.
     */
    Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    private ExecutorService executor;
    
    public ImageLoader(Context context){
        cacheManager = new StorageHelper(context);
        memoryCache = new MemoryCache();
        // At most five loads run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
    }

    public final void displayImage(String url, ImageView imageView) {
    	// Store the mapping between url and imageView
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        // 判断内存缓存中有没有相应的位图
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else {
            ImageTask img = new ImageTask(this, url, imageView);
            executor.submit(new LoadRunnable(this, img));
        }
    }

    /**
     * 先从文件缓存读取位图，没有则从网络下载到缓存文件再读取
     */
    final Bitmap getBitmap(String url) {
        // The cache file is named by the URL's hashCode in decimal, which may carry a minus sign.
        String filename = String.valueOf(url.hashCode());   
        Bitmap bmp = null;
        
        // 缓存图片文件
        File f = new File(cacheManager.getCacheDirectory() + filename);
        if (f.exists()) {
        	// If a file exists but fails to decode, bmp stays null and the code falls through to a
        	// fresh download over it.
        	bmp = decodeSampledBitmap(f);
        }
        
    	// 从网络端(URL)下载
        if (bmp == null) {
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(f);
                copyStream(is, os);
                os.close();
                is.close();
                bmp = decodeSampledBitmap(f);
            }
            catch (Exception ex) {
            	Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
            	// On any failure the partial file is deleted, so a later call does not decode a
            	// truncated image.
            	f.delete();
            	bmp = null;
            }
        }

        return bmp;
    }

    /**
     * Copies in 1 KB chunks until end of stream. A read or write error is rethrown unchecked.
     * Neither stream is closed here.
     */
    private static void copyStream(InputStream is, OutputStream os) {
        try {
	        final int buffer_size = 1024;
	        byte[] bytes = new byte[buffer_size];
	        while(true) {
		        int count = is.read(bytes, 0, buffer_size);
		        if(count == -1)
		            break;
	            os.write(bytes, 0, count);
	        }
	        
		}
		catch (Exception ex) {
			Log.e("", "CopyStream catch Exception...");
			throw new RuntimeException(ex);
		}
    }
    
    private static Bitmap decodeSampledBitmap(File file) {
    	Bitmap bitmap = null;
    	
    	try {
    		// First decode with inJustDecodeBounds = true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
	    	try (FileInputStream in = new FileInputStream(file)) {
	    		// This first pass only reads the dimensions into options and allocates no pixels.
	    		// The stream is reopened for the real decode.
	    		BitmapFactory.decodeStream(in, null, options);
	    	}
	    	
			// Calculate inSampleSize
	    	options.inJustDecodeBounds = false;
	    	int sampleSize = 1;
			// The sample size comes from the longer side: width above 480 for landscape, height
			// above 800 for portrait, truncated. A 1300x700 image gives 1300/480 = 2.7, so 2.
			// Square images fall through both branches and keep 1.
			if (options.outWidth > options.outHeight && (float)options.outWidth > 480.0f) {
				sampleSize = (int)((float)options.outWidth / 480.0f); 
			}
			else if (options.outWidth < options.outHeight && (float)options.outHeight > 800.0f) {
				sampleSize = (int)((float)options.outHeight / 800.0f); 
			}
			options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
			
			// Decode bitmap with inSampleSize set
	        options.inPurgeable = true; 
	        options.inInputShareable = true;
	        try (FileInputStream in = new FileInputStream(file)) {
	        	bitmap = BitmapFactory.decodeStream(in, null, options);
	        }
    	}
    	catch (IOException e) {
    	}
        // An I/O error returns null, which getBitmap treats as a cache miss.
        return bitmap; 
    }
}
