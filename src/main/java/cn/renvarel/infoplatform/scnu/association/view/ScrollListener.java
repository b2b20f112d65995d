/*
 * Receives the new and the previous vertical scroll offsets of a ScrollWebView on each change.
 */
package cn.renvarel.infoplatform.scnu.association.view;

/**
 * Told of each vertical scroll step of a ScrollWebView.
 */
public interface ScrollListener {
	void onScroll(int scrollY, int oldScrollY);
}
