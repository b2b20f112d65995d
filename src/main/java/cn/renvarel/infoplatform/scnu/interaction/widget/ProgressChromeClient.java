/*
 * WebChromeClient that drives a ProgressWebView's progressBar from page-load progress: the bar is
 * hidden at 100 and otherwise shown with the current value.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient
{
	final ProgressWebView webView;
	ProgressChromeClient(ProgressWebView webView)
	{
		super();
		this.webView = webView;
	}
	
    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        if (newProgress == 100)
            {
        	webView.progressBar.setVisibility(View.GONE);
            }
        else
        {
            // A bar hidden at 100 is made visible again when a new load reports progress below
            // 100.
            if (webView.progressBar.getVisibility() == View.GONE)
                webView.progressBar.setVisibility(View.VISIBLE);
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
