/*
 * Posted by TabCursorListener; when run, sets the text of tab position in the owner's tabs array
 * to color int -1.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

final class ResetTabColorTask implements Runnable {
	final TabCursorListener owner;
	private final int position;

	ResetTabColorTask(TabCursorListener listener, int position) {
		owner = listener;
		this.position = position;
	}

	@Override
	public final void run() {
		owner.tabs[position].setTextColor(-1);
	}
}
