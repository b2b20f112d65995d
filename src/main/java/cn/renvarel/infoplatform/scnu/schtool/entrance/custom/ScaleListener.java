/*
 * Pinch zoom: each scale event multiplies the current scale by the gesture's factor and scales
 * around the fingers' midpoint.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放：按手势的缩放比例围绕两指中点缩放，不小于初始的最小比例（最大比例由 scaleAround 限制）。
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ZoomableImageView view;

	ScaleListener(ZoomableImageView v) {
		view = v;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// Clamped from below. For example, scale 2 with factor 0.4 gives 0.8, which is raised to a
		// minimum of 1.
		float scale = Math.max(view.computeMinScale(), view.getScale() * detector.getScaleFactor());
		view.scaleAround(scale, detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
