/*
 * Loads images into ImageViews from URLs, trying a memory cache, then a file cache, then the
 * network, on a pool of five threads. A weak map keeps the last URL requested for each view. Tasks
 * check it before and after loading, so a recycled view is not given an image for a URL it no
 * longer shows. Results flow from getBitmap through ImageLoadTask into MemoryCache, then to
 * BitmapDisplayer on the UI thread.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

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

    /**
     * Weak keys let views that nothing else references drop out of the map without explicit
     * removal.
     */
    private Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    MemoryCache memoryCache;  
    private CacheDir cacheDir; 
    private ExecutorService executor; 

    public ImageLoader(Context context) {
        this.cacheDir = new CacheDir(context);
        this.memoryCache = new MemoryCache();
        this.executor = Executors.newFixedThreadPool(5);
    }

    public final void displayImage(String url, ImageView imageView) {
        // Recording the URL first is what makes any earlier task for this view treat itself as
        // stale.
        this.imageViewUrls.put(imageView, url);
        Bitmap bitmap = this.memoryCache.get(url); //从缓存中获取图片
        // A memory hit is applied synchronously on the caller's thread; only misses go to the
        // pool.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap); 
        } else {
            ImageToLoad photoToLoad = new ImageToLoad(this, url, imageView);
            this.executor.submit(new ImageLoadTask(this, photoToLoad));
        }
    }

    final boolean isViewReused(ImageToLoad photoToLoad) {
        String tag = imageViewUrls.get(photoToLoad.imageView);
        // A view missing from the map counts as reused, so its task is abandoned.
        if (tag == null || !tag.equals(photoToLoad.url)) {
            return true;
        } else {
            return false;
        }
    }

    final Bitmap getBitmap(String url) {
        // The disk file is named by the URL's hash code inside the cache directory.
        File file = new File(this.cacheDir.buildCachePath() + String.valueOf(url.hashCode()));
        Bitmap bitmap = null;
        if (file.exists()) {
        	bitmap = decodeFile(file);
        }

        // Also reached when a cached file exists but cannot be decoded; the image is then
        // downloaded again over it.
        if (bitmap == null) { 
            try {  
                URL imageUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true); 
                InputStream inputStream = connection.getInputStream(); 
                OutputStream outputStream = new FileOutputStream(file);
                // copyStream wraps read and write failures in a RuntimeException, which the catch
                // below handles like any other failure.
                copyStream(inputStream, outputStream);
                outputStream.close();
                inputStream.close();
                bitmap = decodeFile(file);
            } catch (Exception e) {  
            	Log.e("", "getBitmap catch Exception...\nmessage = " + e.getMessage());
            	// Deleting removes a partly written file, so a later call does not decode a
            	// truncated image.
            	file.delete();
            	bitmap = null;
            }
        }
        return bitmap;
    }

    private static Bitmap decodeFile(File file) {  
        Bitmap bitmap = null;  
        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();  
            // The first pass reads only the dimensions and allocates no pixel memory.
            options.inJustDecodeBounds = true;  
            try (FileInputStream in = new FileInputStream(file)) {
            	BitmapFactory.decodeStream(in, null, options);
            }
            //设置缩放比例，缩放图片大小
            int width_tmp = options.outWidth, height_tmp = options.outHeight;  
            int tempInSampleSize = 1;  

            // Halves while both halved sides stay at least 300; 1600x1200 goes to 800x600, then
            // 400x300, and stops at sample size 4 because 200 is below 300.
            while (true) {  
                if (width_tmp / 2 < 300 || height_tmp / 2 < 300) {  
                    break;  
                }  
                width_tmp /= 2;  
                height_tmp /= 2;  
                tempInSampleSize *= 2;  
            }   
            BitmapFactory.Options option  = new BitmapFactory.Options();  
            option.inSampleSize = tempInSampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
            	bitmap = BitmapFactory.decodeStream(in, null, option);
            }
        } 
        catch (IOException ef) { }  
        
        return bitmap;  
    } 

    private static void copyStream(InputStream inputStream, OutputStream outputStream) {  
        try {
        	byte[] buffer = new byte[1024];  
            int count = 0;  
            // Copies in 1 KB chunks until read signals end of stream with -1.
            while ((count = inputStream.read(buffer, 0, 1024)) != -1) {  
                outputStream.write(buffer, 0, count);  
            }
        } catch (Exception e) {
        	Log.e("", "CopyStream catch Exception...");
        	throw new RuntimeException(e);
        }
    }

}
