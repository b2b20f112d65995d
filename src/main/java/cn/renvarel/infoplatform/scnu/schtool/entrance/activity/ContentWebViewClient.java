/*
 * Page-loading callbacks for the article web view. After each page finishes, a script is injected
 * that makes every image call the "imagelistner" JavaScript bridge with its own source URL, and
 * ImageListener turns that call into a full-screen image view. The other overrides only turn
 * JavaScript on and defer to the base class.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {

	final NewStuContentActivity owner;

	ContentWebViewClient(NewStuContentActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled before the script below is loaded. The script runs once per
		// finished page, so images the page adds later get no click handler.
		super.onPageFinished(view, url);
		// 给页面中的图片添加点击事件，点击时交给imagelistner打开
		owner.webView
		.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); " + "for(var i=0;i<objs.length;i++)  "
				+ "{" + "    objs[i].onclick=function()" + "      {" + "          window.imagelistner.openImage(this.src);"
				+ "      }  " + "}" + "})()");
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// JavaScript is also enabled when the page starts, so the page's own scripts can run
		// during loading.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	
}
