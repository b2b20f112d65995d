package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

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

/**
 * Load bitmap for {@link ImageView}. Images are cached in memory by {@link MemoryCache}
 * and on the SD card, and missing ones are downloaded by a thread pool.
 * <p>
 * Usage: <tt>
 * <p>ImageLoader loader = new ImageLoader(context); // create objects <p>
 * loader.displayImage(url, imageView); // assign a url and imageView <p>
 * </tt>
 * <p>
 */
public final class ImageLoader {

	/**
	 * Package-private so ImageFetchTask can update the map and the size total directly.
	 */
	MemoryCache memoryCache;
	/**
	 * Holds the url each view should show last. Weak keys let dropped views be collected, and a
	 * new displayImage call overwrites the earlier url for the same view.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	private ExecutorService executor;
	private CacheDirectory cacheDirectory;

	/**
	 * Constructor which use to create a ImageLoader object, creating a cacheDirectory,
	 * a MemoryCache object and a executor of thread pool.
	 * @param context the context of display activity.
	 */
	public ImageLoader(Context context) {
		cacheDirectory = new CacheDirectory(context);
		memoryCache = new MemoryCache();
		// At most five downloads run at once; later requests wait in the queue.
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * Get a suitable {@link Bitmap} from the sdcard cache, if is not exist,
	 * use the specified url to download a image to sdcard and get the bitmap.
	 * @param url the image's url prepared to download.
	 * @return get a {@link Bitmap} when the bitmap is exist, otherwise return null, it is a 
	 * failed load.
	 */
	final Bitmap getBitmap(String url) {
		File existsFile = null;
		final CacheDirectory dir = cacheDirectory;
		// The file name is the url's hashCode, e.g. "-1234567", so two urls with the same hash
		// share one cache file.
		String fileName = String.valueOf(url.hashCode());
		// download to cacheDirectory
		File file = new File(dir.computeCachePath() + fileName);
		if (file.exists()) {
			existsFile = file;
		}
		
		// A cached file that fails to decode falls through to a fresh download, which overwrites
		// it.
		if (existsFile != null) {
			Bitmap b = decodeFile(existsFile);
			if (b != null) {
				return b;
			}
		}

		// from web
		try {
			Bitmap bitmap = null;
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			// time out after 30 seconds
			conn.setConnectTimeout(30000);
			// time out after 30 seconds
			conn.setReadTimeout(30000);
			
			conn.setInstanceFollowRedirects(true);
			
			// The response body streams straight into the cache file. Any exception, including one
			// from an error status, makes this return null.
			InputStream is = conn.getInputStream();
			try {
				OutputStream os = new FileOutputStream(file);
				try {
					copyStream(is, os);
				} finally {
					os.close();
				}
			} finally {
				is.close();
				conn.disconnect();
			}
			bitmap = decodeFile(file);
			return bitmap;
		} catch (Exception ex) {
			Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
			file.delete();
			return null;
		}
	}

	/**
	 * Decode the image to retrieving bitmap within the max size.
	 * @param file the file of the image prepared to decode.
	 * @return decode a {@link Bitmap} from file.
	 */
	private static Bitmap decodeFile(File file) {
		// The first pass reads only the size. The sample size then doubles while both halved sides
		// stay at least 300. E.g. 1600x1200 gives 800x600 (2), then 400x300 (4); the next halving
		// gives 200, so zoom is 4.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsIn = new FileInputStream(file);
			try {
				BitmapFactory.decodeStream(boundsIn, null, options);
			} finally {
				boundsIn.close();
			}
			int zoom = 1;
			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			while (true) {
				if (width_tmp / 2 < 300 || height_tmp / 2 < 300)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				zoom *= 2;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = zoom;
			FileInputStream in = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
			return bitmap;
		} catch (IOException e) {
			return bitmap;
		}
	}

	/**
	 * Copy a inputStream to the outputStream, it's use for download a picture from web.
	 * @param input the InputStream of a file.
	 * @param output the OutputStream of a file.
	 */
	private static void copyStream(InputStream input, OutputStream output) {
		// Copies in 1 KB chunks until read returns -1. Errors are logged and rethrown, so the
		// caller can discard whatever was written.
		try {
			final int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			while (true) {
				int count = input.read(buffer, 0, bufferSize);
				if (count == -1)
					break;
				output.write(buffer, 0, count);
			}
			return;
		} catch (Exception ex) {
			Log.e("", "CopyStream catch Exception...");
			throw new RuntimeException(ex);
		}
	}

	public void displayImage(String url, ImageView imageView) {
		// The url is recorded first, so tasks still queued for an earlier url on this view treat
		// the view as reused and skip it.
		viewUrls.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ImageLoadRequest request = new ImageLoadRequest(this, url, imageView);
			executor.submit(new ImageFetchTask(this, request));
		}
	}
	
	/**
	 * Judge if imageView has been reused for another url.
	 * @return true if the imageView no longer waits for the request's url, otherwise false.
	 */
	final boolean isImageViewReused(ImageLoadRequest request) {
		String url = (String) viewUrls.get(request.view);
		if (url == null || !url.equals(request.url)) {
			return true;
		}
		return false;
	}
	
}
