/*
 * Receives image taps from the news page's script and opens the tapped image full screen, passing
 * its src to the viewer activity under the "image" extra and starting it from the given context.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.renvarel.infoplatform.scnu.schtool.entrance.activity.ShowWebImageActivity;

public final class JsImageBridge {
	final NewsContentAty contentActivity;
	private Context context;

	public JsImageBridge(NewsContentAty paramNewsContentAty,
			Context paramContext) {
		contentActivity = paramNewsContentAty;
		context = paramContext;
	}

	// 页面中的图片被点击时由 JS 调用，打开大图
	@JavascriptInterface
	public void openImage(String src) {
		Intent intent = new Intent(context, ShowWebImageActivity.class);
		intent.putExtra("image", src);
		context.startActivity(intent);
	}
}
