/*
 * Animates a pan of a ZoomableImageView over 300 ms with cubic ease-out, reposting itself each
 * frame until the time is up.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

final class TranslateAnimationRunnable implements Runnable{
	final ZoomableImageView view;
	private final long startTime;		
	private final float targetX;		
	private final float targetY;		
	private final float duration;
	float lastX;
	float lastY;

	TranslateAnimationRunnable(ZoomableImageView v, long startT, float x, float y) {
		 this.view = v;
		 this.duration = 300f;
		 this.startTime = startT;
		 this.targetX = x;
		 this.targetY = y;
		 this.lastX = 0;
		 this.lastY = 0;
	}
	
	@Override
	public final void run() {
		long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        float newX = ZoomableImageView.easeOut(currentMs, targetX, duration);
        float newY = ZoomableImageView.easeOut(currentMs, targetY, duration);
        // Only the change since the previous frame is applied, so the moves add up to the target:
        // a target of 100 gives 87.5 at 150 ms and exactly 100 at 300 ms, because currentMs is
        // capped.
        view.translateBy(newX - lastX, newY - lastY);
        view.ensureInBounds();
        lastX = newX;
        lastY = newY;
        if (currentMs < duration) {
        	view.post(this);
        }
	}
	
}
