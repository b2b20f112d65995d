/*
 * Deferred call to ZoomableImageView.setImageBitmap: while the view has no width it stores this
 * runnable, and onLayout runs it once sizes are known.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable{

	final ZoomableImageView view;
	private final Bitmap bitmap;
	
	SetBitmapRunnable(ZoomableImageView v, Bitmap bit) {
		view = v;
		bitmap = bit;
	}
	@Override
	public final void run() {
		view.setImageBitmap(bitmap);
	}

}
