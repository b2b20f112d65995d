/*
 * A WebView with JavaScript enabled that carries a 5 px horizontal ProgressBar as a child view,
 * and hands itself to ProgressChromeClient and UrlOverrideWebViewClient. onScrollChanged moves the
 * bar to the scroll offset so it stays at the top of the visible page.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
	ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		initWebView(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(Context context) {
		getSettings().setJavaScriptEnabled(true);
		// The horizontal style attribute makes it draw as a thin bar rather than a spinner.
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 5));
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient(this));
		setWebViewClient(new UrlOverrideWebViewClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// WebView is an AbsoluteLayout, which turns the plain params given at addView into
		// AbsoluteLayout.LayoutParams, so the cast holds; scrolling 300 px down puts the bar at y
		// 300, the top of the visible area.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
