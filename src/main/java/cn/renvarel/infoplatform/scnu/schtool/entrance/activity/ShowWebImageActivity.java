/*
 * Full-screen viewer for one image from an article page. It reads the image URL from the "image"
 * extra and makes sure an image cache directory exists. That directory is on external storage when
 * it is mounted, and in the app's cache directory otherwise. It then starts ImageLoadTask with the
 * URL and the zoomable view.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.ZoomableImageView;

import com.c.a.f;

import java.io.File;

public  class ShowWebImageActivity extends Activity{

	private String imageUrl = null;
	private ZoomableImageView imageView = null;
	/**
	 * Package-visible like progressBar; both are set in onCreate before ImageLoadTask starts.
	 */
	File cacheDir;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newstu_entrance_show_webimage);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("image");
		progressBar =(ProgressBar)findViewById(R.id.progressBar1);
		String state = Environment.getExternalStorageState();
		// When external storage is mounted, the cache is "infoplatform/scnu/entrwv/imgcache" under
		// its root.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Log.i("cacheUri", state);
			cacheDir = new File(
					Environment.getExternalStorageDirectory()
							+ "/infoplatform/scnu/entrwv/",
					"imgcache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} else {
			// Otherwise the same relative path is used under the app's private cache directory.
			String path = getCacheDir().getAbsolutePath();
			cacheDir = new File(path + "/infoplatform/scnu/entrwv/",
					"imgcache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		imageView = (ZoomableImageView) findViewById(R.id.show_webimage_imageview);
		// Started last, after cacheDir and progressBar are set.
		new ImageLoadTask(ShowWebImageActivity.this,imageView).execute(imageUrl);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		f.b("SplashScreen");
		f.a(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);
	}
	
}
