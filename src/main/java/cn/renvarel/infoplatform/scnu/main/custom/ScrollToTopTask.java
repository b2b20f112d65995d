/*
 * Scrolls a ScrollView smoothly back to its top. TabSwitcher posts it to the view, so it runs on
 * the UI thread.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.widget.ScrollView;

final class ScrollToTopTask implements Runnable {
	final TabSwitcher owner;
	private final ScrollView scrollView;

	ScrollToTopTask(TabSwitcher tabSwitcher, ScrollView sv) {
		this.owner = tabSwitcher;
		this.scrollView = sv;
	}

	@Override
	public final void run() {
		scrollView.smoothScrollTo(0, 0);
	}
}
