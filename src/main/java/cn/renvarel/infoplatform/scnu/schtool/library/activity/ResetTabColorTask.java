/*
 * Posted by LibraryMyselfPageListener to turn the selected tab's label white once the pager's
 * slide has run; -1 is the colour int for opaque white.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

final class ResetTabColorTask implements Runnable {
    private final int position;
    final LibraryMyselfPageListener listener;

    ResetTabColorTask(
            LibraryMyselfPageListener libraryMyselfPageListener, int i) {
        super();
        listener = libraryMyselfPageListener;
        position = i;
    }

    @Override
    public final void run() {
        listener.activity.tabViews[position].setTextColor(-1);
    }
}
