/*
 * Hands WebView download requests to any app that can view the URL, launching the chooser or
 * handler from the held news content activity; the MIME type, size and other arguments are
 * ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class ContentDownloadListener implements DownloadListener {
	final NewsContentAty contentActivity;

	ContentDownloadListener(NewsContentAty paramNewsContentAty) {
		contentActivity = paramNewsContentAty;
	}

	public final void onDownloadStart(String paramString1,
			String paramString2, String paramString3, String paramString4,
			long paramLong) {
		if ((paramString1 != null) && (paramString1.startsWith("http://"))) {
			contentActivity.startActivity(new Intent(
					"android.intent.action.VIEW", Uri.parse(paramString1)));
		}
	}
}
