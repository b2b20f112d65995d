/*
 * Runnable, run later, that recolours one entry of TabIndicatorListener's tabs array.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.listener;

/**
 * Turns the selected tab's text white once the indicator has moved to it.
 */
final class SelectedTabRunnable implements Runnable {
	private final TabIndicatorListener listener;
	private final int pageIndex;

	SelectedTabRunnable(TabIndicatorListener listener, int pageIndex) {
		this.listener = listener;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void run() {
		// As an ARGB colour, -1 is 0xFFFFFFFF, opaque white; pageIndex must fall inside the tabs
		// array.
		listener.tabs[pageIndex].setTextColor(-1);
	}
}
