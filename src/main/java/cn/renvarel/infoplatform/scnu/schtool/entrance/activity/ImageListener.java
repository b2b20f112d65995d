/*
 * Bridge object exposed to page JavaScript. openImage starts ShowWebImageActivity with the clicked
 * image's URL.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

	public final class ImageListener {
		final NewStuContentActivity owner;

		private Context context;

		public ImageListener(NewStuContentActivity owner, Context c) {
			this.owner = owner;
			context = c;
		}

		// 页面中的图片被点击时由 JS 调用，打开大图
		@JavascriptInterface
		public void openImage(String src) {
			Intent intent = new Intent(context, ShowWebImageActivity.class);
			// The key "image" must match what ShowWebImageActivity reads with getStringExtra.
			intent.putExtra("image", src);
			context.startActivity(intent);
		}
	}
