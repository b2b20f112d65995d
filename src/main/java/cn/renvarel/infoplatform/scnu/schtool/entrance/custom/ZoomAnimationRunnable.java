/*
 * Animates a zoom of a ZoomableImageView linearly over 200 ms around a fixed focus point,
 * reposting itself until the time is up.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

final class ZoomAnimationRunnable implements Runnable {
	final ZoomableImageView view;
    private final float duration;
    private final long startTime;
    private final float startScale;
	private final float scaleDelta;
	private final float focusX;
	private final float focusY;
	
	ZoomAnimationRunnable(ZoomableImageView v, long startT, float startS, float deltaS, float focusX, float focusY) {
		view = v;
    	duration = 200f;
    	this.startTime = startT;
        this.startScale = startS;
        this.scaleDelta = deltaS;
        this.focusX = focusX;
        this.focusY = focusY;
	}
	
	@Override
	public final void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // scaleDelta is a per-millisecond step: animateScaleTo divides the scale change by 200, so
        // going from 1 to 3 gives 0.01, a scale of 2 at 100 ms and 3 at 200 ms, and scaleAround
        // caps the result at maxScale.
        float newScale = startScale + (scaleDelta * currentMs);
        view.scaleAround(newScale, focusX, focusY);
        if (currentMs < duration) {
            view.post(this);
        }
	}
}
