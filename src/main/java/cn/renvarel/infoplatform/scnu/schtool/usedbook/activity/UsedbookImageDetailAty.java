/*
 * Shows one book picture in a GestureImageView. An "iamgeurl" extra starting with http shows the
 * loading dialog, takes the text after the last "/" as fileName and starts ImageDownloadThread.
 * Any other value is opened as a local file path. The handler is constructed with this activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.customiv.GestureImageView;

import com.c.a.f;

import java.io.File;

/**
 * @info 图片详细
 */
public class UsedbookImageDetailAty extends Activity {

	// log
	static final String logTag = UsedbookImageDetailAty.class.getSimpleName()
			+ "--";
	// 放大的图片
	GestureImageView imageView;
	// 加载界面
	Dialog loadingDialog;
	// 图片路径
	String imageUrl;
	String fileName;
	// 海报下载
	Handler handler = new ImageDetailHandler(UsedbookImageDetailAty.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usedbook_image_detail);

		// 控件初始化
		imageView = (GestureImageView) findViewById(R.id.iv_usedbook_detail_image);
		loadingDialog = DialogFactory.createLoadingDialog(this);

		// 获取data
		Intent intent = getIntent();
		// The key must match the one UsedBookDetailAty puts, and the value is used below without a
		// null check.
		imageUrl = intent.getStringExtra("iamgeurl");
		Log.i("usedbook", logTag + "image url--" + imageUrl);

		// 如果从网络或本地拿到图片
		if (imageUrl.startsWith("http")) {
			loadingDialog.show();
			// Example: ".../cover.jpg" gives the fileName "cover.jpg".
			fileName = imageUrl
					.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
			ImageDownloadThread idt = new ImageDownloadThread(this);
			idt.start();
		} else {
			Uri uri = Uri.fromFile(new File(imageUrl));
			imageView.setImageURI(uri);
		}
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
