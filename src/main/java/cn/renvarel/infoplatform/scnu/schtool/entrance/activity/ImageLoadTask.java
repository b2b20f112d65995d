/*
 * Background loader that turns an image URL into a local file Uri and shows it in a
 * ZoomableImageView. doInBackground first looks in the activity's cacheDir for a file named from
 * UrlHasher.hash(url) plus ".png", and downloads over HTTP GET only when that file is absent.
 * onPostExecute runs on the UI thread, decodes the file and sets the bitmap, or shows a fallback.
 * Any failure in the download path yields null rather than an exception.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.ZoomableImageView;
import cn.renvarel.infoplatform.scnu.schtool.entrance.util.UrlHasher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageLoadTask extends AsyncTask{

	final ShowWebImageActivity activity;
	
	public ImageLoadTask(ShowWebImageActivity activity, ZoomableImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	public ZoomableImageView imageView;
	
	
	private Uri downloadImage(String... params) {
		try {
			// With no cache directory nothing is downloaded and null is returned.
			if(activity.cacheDir != null) {
					
				String url = params[0];
				File cacheDir = activity.cacheDir;
				File imageFile = new File(cacheDir, UrlHasher.hash(url) + ".png");
				if(imageFile.exists()) {
					return Uri.fromFile(imageFile);
				}

				URL imageUrl = new URL(url);
				HttpURLConnection huc = (HttpURLConnection) imageUrl.openConnection(); 
				huc.setConnectTimeout(4000);
				huc.setRequestMethod("GET");
				int statusCode = huc.getResponseCode();
				// Only status 200 is saved; any other code, redirects included, returns null
				// without creating the file.
				if (statusCode == 200){
					FileOutputStream fos = new FileOutputStream(imageFile);
					try {
						InputStream is = huc.getInputStream();
						int len;
						byte buffer[] = new byte[1024];
						while((len = is.read(buffer)) != -1){
							fos.write(buffer, 0, len);            
						}
						is.close();
						fos.close();
					} catch(IOException e) {
						fos.close();
						imageFile.delete();
						throw e;
					}
					return Uri.fromFile(imageFile);
				}
				else {
					return null;
				}
					
				}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public final Object doInBackground(Object... params) {
		// Only the first argument, the image URL, is used.
		return downloadImage((String) params[0]);
	}
	@Override
    protected final void onPostExecute(Object result) {
		Uri uri = (Uri) result;
		if(uri != null && imageView != null) {
		    Bitmap mBitmap = null;
		    try {
		        mBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
	
		    if(mBitmap == null) {
	        	Toast.makeText(activity, "加载图片失败", Toast.LENGTH_SHORT).show();
	        } else {
	        	imageView.setImageBitmap(mBitmap);
	        }
		} else {
			Log.i("加载失败", "加载图片失败");
			Drawable logoFailBackGround = activity.getResources().getDrawable(R.drawable.logo_icon);
			imageView.setBackgroundDrawable(logoFailBackGround);
		}
		// The progress bar is hidden after success and after the failure paths above.
		activity.progressBar.setVisibility(View.INVISIBLE);
    }
	
}
