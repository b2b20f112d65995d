/*
 * WebViewClient that loads URLs ending in "html" or "htm" in the same WebView and hands all other
 * URLs to an ACTION_VIEW intent. If no app accepts the intent, the current page stays.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideWebViewClient extends WebViewClient
{
	final ProgressWebView webView;
	UrlOverrideWebViewClient(ProgressWebView webView)
	{
		super();
		this.webView = webView;
	}
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {

        // The suffix test covers the whole string, so "page.html?x=1" ends in "1" and goes to the
        // intent.
        if (url.endsWith("html") || url.endsWith("htm")) {
            view.loadUrl(url);
        }
        else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this URL; stay on the current page.
            }
        }
        // Returning true means the WebView never loads the URL by itself; every load goes through
        // this method.
        return true;
    }
}
