/*
 * Forwards each scroll change to the listener as the new and old top offsets, after the WebView's
 * own handling. Horizontal offsets are dropped, and nothing is reported while no listener is set.
 */
package cn.renvarel.infoplatform.scnu.association.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll step (new and old vertical offset) to its ScrollListener.
 */
public class ScrollWebView extends WebView {

	private ScrollListener scrollListener;

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScroll(t, oldt);
		}
	}
}
