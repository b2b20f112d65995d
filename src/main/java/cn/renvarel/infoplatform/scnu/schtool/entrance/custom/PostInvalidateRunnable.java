/*
 * Asks a ZoomableImageView to redraw via postInvalidate; onDraw posts it with a delay when
 * rendering in software.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

final class PostInvalidateRunnable implements Runnable {
	final ZoomableImageView view;
	
	PostInvalidateRunnable (ZoomableImageView v) {
		view = v;
    }
	
	@Override
	public final void run() {
		view.postInvalidate();
	}
}
