/*
 * Shows one image given by the imagePath extra. A path starting with http is fetched by an
 * ImageDownloadThread behind a loading dialog; any other path is loaded straight from the local
 * file.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.customiv.GestureImageView;

import java.io.File;

public class LafImageDetailAty extends Activity {
	static final String TAG = LafImageDetailAty.class.getSimpleName() + "--";
	GestureImageView imageView;
	Handler handler = new ImageDetailHandler(this);
	String imagePath = "";
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.laf_image_detail_iv);
		imageView = (GestureImageView) findViewById(R.id.iv_laf_detail_image);

		loadingDialog = DialogFactory.createLoadingDialog(this);

		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagePath");

		// The imagePath extra is required here, because startsWith would fail on the null that
		// getStringExtra returns for a missing extra.
		if (imagePath.startsWith("http")) {
			loadingDialog.show();
			new ImageDownloadThread(this).start();
		} else {
			Uri uri = Uri.fromFile(new File(imagePath));
			imageView.setImageURI(uri);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}
}
