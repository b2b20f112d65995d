/*
 * Single-finger gestures on a ZoomableImageView. A drag moves the image with the finger and then
 * calls ensureInBounds, a fling hands off to an animated glide, and a double tap toggles the zoom
 * around the tapped point.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 单指手势：拖动平移图片，快速滑动后惯性平移，双击在最小比例和三倍之间切换。
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final ZoomableImageView view;

	private GestureListener(ZoomableImageView v) {
		view = v;
	}

	GestureListener(ZoomableImageView v, byte unused) {
		this(v);
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		float minScale = view.computeMinScale();
		// Any scale above the minimum zooms back out to it, and at the minimum it zooms to triple.
		// For example, a minimum of 0.5 gives 1.5.
		view.animateScaleTo(view.getScale() > minScale ? minScale : minScale * 3, e.getX(), e.getY());
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		view.translateBy(-distanceX, -distanceY);
		view.ensureInBounds();
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 以速度（像素/秒）在 0.3 秒的减速动画里滑过的距离
		view.animateTranslate(velocityX * 0.15f, velocityY * 0.15f);
		return true;
	}
}
