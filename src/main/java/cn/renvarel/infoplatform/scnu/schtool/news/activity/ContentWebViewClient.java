/*
 * Page callbacks for the news content WebView: JavaScript is switched on as each page starts and
 * again as it finishes, and once a page has finished loading the activity injects its image click
 * script into it.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {
	final NewsContentAty contentActivity;

	private ContentWebViewClient(NewsContentAty paramNewsContentAty) {
		contentActivity = paramNewsContentAty;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	ContentWebViewClient(NewsContentAty mNewsContentAty, byte paramByte) {
		this(mNewsContentAty);
	}

	public final void onPageFinished(WebView paramWebView, String paramString) {
		paramWebView.getSettings().setJavaScriptEnabled(true);

		super.onPageFinished(paramWebView, paramString);
		// Runs after the default handling, so the page's img elements exist when the script
		// attaches its handlers.
		contentActivity.injectImageClickListener();
	}

	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		paramWebView.getSettings().setJavaScriptEnabled(true);

		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		super.onReceivedError(paramWebView, paramInt, paramString1,
				paramString2);
	}

	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		return super.shouldOverrideUrlLoading(paramWebView, paramString);
	}
}
