/*
 * Draws the scanner overlay over the camera preview. Each draw dims everything outside the framing
 * rectangle from CameraManager. It then either paints the result bitmap inside that rectangle, or
 * draws a two-pixel border, a pulsing horizontal laser and the candidate points fed in through
 * addPossiblePoint. When no result bitmap is set, each draw schedules a redraw of just the frame
 * area 100 ms later, which keeps the laser and points animating.
 */
package cn.renvarel.infoplatform.scnu.common.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.zxing.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class ViewfinderView extends View {

    /**
     * Laser opacity steps; onDraw advances one index per draw and wraps, so over eight draws the
     * laser fades up to fully opaque and back down.
     */
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128,
	    64 };
    /**
     * Delay in milliseconds before the scanning animation redraws the frame area.
     */
    private static final long ANIMATION_DELAY = 100L;
    private static final int POINT_SIZE = 6;

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultPointColor;
    private int scannerAlpha;
    /**
     * Points collected since the last draw; onDraw takes this set over and swaps in a fresh one,
     * so each point is drawn at full size for one draw.
     */
    private Collection possiblePoints;
    /**
     * The set drawn on the previous draw, redrawn at half size and half opacity for one more draw;
     * null when the previous draw had no points.
     */
    private Collection lastPossiblePoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
	super(context, attrs);

	paint = new Paint();
	Resources resources = getResources();
	maskColor = resources.getColor(R.color.viewfinder_mask);
	resultColor = resources.getColor(R.color.result_view);
	frameColor = resources.getColor(R.color.viewfinder_frame);
	laserColor = resources.getColor(R.color.viewfinder_laser);
	resultPointColor = resources.getColor(R.color.possible_result_points);
	scannerAlpha = 0;
	possiblePoints = new HashSet(5);
    }

    /**
     * Dropping the bitmap returns onDraw to the scanning look, and the scanning branch then
     * schedules its delayed redraws again.
     */
    public final void clearResultBitmap() {
	resultBitmap = null;
	invalidate();
    }

    /**
     * Only adds to the set; the point appears on the next draw, which takes the set over.
     */
    public final void addPossiblePoint(ResultPoint point) {
	possiblePoints.add(point);
    }

    @Override
    // 对取景框范围进行渲染
    public final void onDraw(Canvas canvas) {
	// Without a framing rectangle nothing is drawn and no further redraw is scheduled from here.
	Rect frame = CameraManager.get().getFramingRect();
	if (frame == null) {
	    return;
	}
	int width = canvas.getWidth();
	int height = canvas.getHeight();

	// Rect right and bottom are exclusive, so the +1 keeps the frame's own last row and column out
	// of the mask: with top 100 and bottom 300, the side strips cover rows 100 to 300 and the
	// bottom strip starts at row 301.
	paint.setColor(resultBitmap != null ? resultColor : maskColor);
	canvas.drawRect(0, 0, width, frame.top, paint);
	canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
	canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
		paint);
	canvas.drawRect(0, frame.bottom + 1, width, height, paint);

	if (resultBitmap != null) {
	    // Draw the opaque result bitmap over the scanning rectangle
	    paint.setAlpha(255);
	    canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
	} else {

	    // Draw area
	    paint.setColor(frameColor);
	    // Four strips, two pixels thick, along the inside of the frame's edges.
	    canvas.drawRect(frame.left, frame.top, frame.right + 1,
		    frame.top + 2, paint);
	    canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
		    frame.bottom - 1, paint);
	    canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
		    frame.bottom - 1, paint);
	    canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
		    frame.bottom + 1, paint);

	    // Draw laser
	    paint.setColor(laserColor);
	    // Alpha is set after the color because Paint.setColor also replaces the alpha with the
	    // color's own.
	    paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
	    scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
	    // A three-pixel bar centred vertically: with top 100 and height 200, middle is 200 and the
	    // bar covers rows 199 to 201, inset from the border.
	    int middle = frame.height() / 2 + frame.top;
	    canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
		    middle + 2, paint);

	    // Draw possible result points
	    Collection currentPossible = possiblePoints;
	    // Both sets are read before the fields are replaced, so points added after this go into
	    // the fresh set, and the previous draw's points are still drawn below even when
	    // lastPossiblePoints is cleared.
	    Collection currentLast = lastPossiblePoints;
	    if (currentPossible.isEmpty()) {
		lastPossiblePoints = null;
	    } else {
		possiblePoints = new HashSet(5);
		lastPossiblePoints = currentPossible;
		paint.setAlpha(255);
		paint.setColor(resultPointColor);
		for (Iterator iterator = currentPossible.iterator(); iterator
			.hasNext();) {
		    ResultPoint point = (ResultPoint) iterator.next();
		    // Coordinates are offset by the frame's top-left corner, so points are treated as
		    // relative to the frame.
		    canvas.drawCircle(frame.left + point.getX(), frame.top
			    + point.getY(), POINT_SIZE, paint);
		}
	    }
	    // The previous draw's points fade out at alpha 127 and a radius of 3 pixels.
	    if (currentLast != null) {
		paint.setAlpha(127);
		paint.setColor(resultPointColor);
		for (Iterator iterator = currentLast.iterator(); iterator
			.hasNext();) {
		    ResultPoint point = (ResultPoint) iterator.next();
		    canvas.drawCircle(frame.left + point.getX(), frame.top
			    + point.getY(), POINT_SIZE / 2, paint);
		}
	    }

	    // Request another update at the animation interval, repainting
	    // only the frame area, not the entire viewfinder mask.
	    postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
		    frame.right, frame.bottom);
	}
    }
}
