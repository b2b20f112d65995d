package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 自己定义的图片view类，带有缩放功能
 */

@SuppressLint("NewApi")
public class ZoomableImageView extends View{

	/**
     * The current bitmap being displayed.
     */
    private Bitmap bitmap;
    
	/**
	 * Matrix bounding the image when it is first displayed
	 */
	private Matrix baseMatrix = new Matrix();
	
    /**
     * Matrix bounding the image after it has been zoomed/panned by the user.
     */
    private Matrix suppMatrix = new Matrix();

    /**
     * This is the combined baseMatrix and suppMatrix.
     */
    private Matrix displayMatrix = new Matrix();
    /**
     * The last matrix accepted by setImageMatrix. onDraw draws with this one, not with
     * displayMatrix.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Scratch array reused by getScale to avoid allocating on each call.
     */
    private float[] matrixValues = new float[9];
    
	/**
	 * Width of the view on the most recent layout pass
	 */
	private int viewWidth = -1;
	
	/**
	 * Height of the view on the most recent layout pass
	 */
	private int viewHeight = -1;
	
	/**
	 * This is the maximum scale allowed on the image (based on image size and view size).
	 */
	private float maxScale;
	
	/**
	 * Holds a setImageBitmap call made before the view had a width. It runs once, on the next
	 * onLayout.
	 */
	private Runnable pendingRunnable = null;
	/**
	 * A single shared instance lets onDraw cancel an earlier scheduled redraw with
	 * removeCallbacks.
	 */
	private Runnable invalidateRunnable = null;
	/**
	 * For drawing the image to canvas
	 */
	private Paint paint; 
    // for showing zoom animation
    private double lastDrawTime = 0d;
	
    /**
     * Gestures
     */
	ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

    /**
     * Listeners
     */
	OnImageTouchedListener onImageTouchedListener;

	public ZoomableImageView(Context context, AttributeSet attr){
		super(context, attr);
		init(context);
	}

	public ZoomableImageView(Context context){
		super(context);
		init(context);
	}

	
	private void init(Context context){
        // For drawing the image to canvas
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
		paint.setAntiAlias(true);	
        
		invalidateRunnable = new PostInvalidateRunnable(this);
		
		// Create the gesture detectors
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		gestureDetector = new GestureDetector(context, new GestureListener(this, (byte) 0));
		
		
		// Uses a hardware layer by default on API 11 and up. setImageBitmap switches to software
		// for bitmaps taller than 1800 px.
		if (android.os.Build.VERSION.SDK_INT >= 11){
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

	}

    /**
     * Configure the baseMatrix to match the image and view sizes
     */
    private void configureMatrix(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        matrix.reset();

        // Scale to fit view:
        float scaleW = viewWidth / bitmap.getWidth();
        float scaleH = viewHeight / bitmap.getHeight();
        // Scale is capped at 1, so a small image keeps its natural size and is only centered.
        // Example: a 2000x1000 bitmap in a 500x800 view gives 0.25 and 0.8, so scale is 0.25, it
        // draws at 500x250, and the offset is (0, 275).
        scaleW = Math.min(scaleW, 1);
        scaleH = Math.min(scaleH, 1);

        // Use the smaller of the two scales
        float scale = scaleW > scaleH ? scaleH : scaleW;
        matrix.setScale(scale, scale);

        // Center the image in the view
        float centerX = (viewWidth - bitmap.getWidth() * scale) / 2F;
        float centerY = (viewHeight - bitmap.getHeight() * scale) / 2F;
        matrix.postTranslate(centerX, centerY);
    }

    /**
     * Cubic ease-out: the distance covered after the given time of the given duration.
     */
    static float easeOut(float time, float distance, float duration) {
        // t runs from -1 to 0, so the result goes from 0 to distance, fast at first. Example: 150
        // of 300 ms with distance 100 gives t=-0.5 and (1-0.125)*100 = 87.5.
        float t = time / duration - 1.0F;
        return (t * (t * t) + 1.0F) * distance + 0.0F;
    }
	
	/**
	 * Ensure the image bounds are within the view.
	 */
	protected final void ensureInBounds(){
		if(bitmap == null) return;

		Matrix matrix = getImageViewMatrix();
		float[] topLeft = {0, 0};
		float[] bottomRight = {bitmap.getWidth(), bitmap.getHeight()};
		matrix.mapPoints(topLeft);
		matrix.mapPoints(bottomRight);
		// On each axis, an image smaller than the view is centered. A larger one is shifted only
		// enough to close a gap at an edge.
		float drawHeight = bottomRight[1] - topLeft[1];
		float drawWidth = bottomRight[0] - topLeft[0];
		float dY = 0;
		int viewHeight = getHeight();
    	if(drawHeight < viewHeight) {
    		dY = ((viewHeight - drawHeight) / 2.0f) - topLeft[1];
    	}
    	else {
    		if(topLeft[1] > 0) {
    			dY = -topLeft[1];
    		}
    		else if(bottomRight[1] < viewHeight) {
    			dY = getHeight() - bottomRight[1];
    		}
    	}
    	float dX = 0;
    	int viewWidth = getWidth();
    	if(drawWidth < viewWidth) {
    		dX = ((viewWidth - drawWidth) / 2.0f) - topLeft[0];
    	}
    	else {
    		if(topLeft[0] > 0) {
    			dX = -topLeft[0];
    		}
    		else if(bottomRight[0] < viewWidth) {
    			dX = viewWidth - bottomRight[0];
    		}
    	}
    	// The correction goes into suppMatrix, so the base fit is kept. setImageMatrix redraws
    	// only if the result changed.
    	translateBy(dX, dY);
    	setImageMatrix(getImageViewMatrix());
	}


	/**
	 * Set zoom to the specified scale.  Image will be centered.
	 */

	public final void zoomTo(float scale) {
		// Scales about the view center.
		scaleAround(scale, getWidth() / 2f, getHeight() / 2f);
	}
	
	protected final void translateBy(float x, float y){
		suppMatrix.postTranslate(x, y);
	}

	protected final void scaleAround(float deltaScale, float centerX, float centerY){
		// deltaScale is the target absolute scale. It is capped at maxScale, then turned into a
		// ratio against the current supp scale. Example: current 2 and target 3 give postScale
		// 1.5.
		deltaScale = deltaScale > maxScale ? maxScale : deltaScale;
		float scale = deltaScale / getScale();
		
		suppMatrix.postScale(scale, scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Recenters or clamps after scaling, which can move the focus point.
		ensureInBounds();
	}

	protected final float computeMaxScale(){
		float scale = 1;
		if (bitmap != null) {
			// Sixteen times the larger bitmap-to-view ratio. Example: a 1000x2000 bitmap in a
			// 500x800 view gives max(2, 2.5)*16 = 40.
			scale = Math.max(bitmap.getWidth() / (float) viewWidth, bitmap.getHeight() / (float) viewHeight)
					* 16;
		}
		return scale;
	}

	protected final void animateTranslate(float deltaX, float deltaY){
		long startTime = System.currentTimeMillis();
		animationRunnable = new TranslateAnimationRunnable(this, startTime, deltaX, deltaY);
		post(animationRunnable);
	}
	
	Runnable animationRunnable = null;
	

    protected final void animateScaleTo(float scale, float centerX, float centerY){
        // Scale change per millisecond over ZoomAnimationRunnable's 200 ms. Example: going from 1
        // to 3 gives 0.01 per ms.
        float deltaScale = (scale - getScale()) / 200.0f;
        float startScale = getScale();
        long startTime = System.currentTimeMillis();
        post(new ZoomAnimationRunnable(this, startTime, startScale, deltaScale, centerX, centerY));
    }

	public final float computeMinScale(){
        float minScale = 1;
        if (bitmap != null) {
            // The result is never below 1. A bitmap smaller than the view is enlarged until one
            // side fills. Example: 250x400 in 500x1000 gives min(2, 2.5) = 2.
            minScale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
            minScale = Math.max(minScale, 1); // Enforce min scale of 100%
        }
        return minScale;
	}
	
	/**
	 * Get the current bitmap
	 * @return the current bitmap
	 */
	public Bitmap getImageBitmap(){
		return bitmap;
	}

	/**
	 * Returns the shared displayMatrix, recomputed on each call, so its contents change with the
	 * next call.
	 */
	protected Matrix getImageViewMatrix(){
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
	}
	
	/**
	 * Reads only the X scale of suppMatrix, so 1 means the base fit whatever the base scale is.
	 * Without a bitmap it returns 1.
	 */
	public float getScale() {
        Matrix matrix = suppMatrix;
        float scaleX = 1;
        if (bitmap != null) {
            matrix.getValues(matrixValues);
            scaleX = matrixValues[Matrix.MSCALE_X];
        }
        return scaleX;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		// In software mode the filtering paint is used at most once per 250 ms. A quicker redraw
		// draws unfiltered and schedules a redraw 250 ms later, replacing any pending one.
		if (android.os.Build.VERSION.SDK_INT >= 11 && getLayerType() == View.LAYER_TYPE_HARDWARE) {
			// Hardware Acceleration
			canvas.drawBitmap(bitmap, imageMatrix, null);
		} else {
			// Software rendering
			if (System.currentTimeMillis() - lastDrawTime > 250) {
				canvas.drawBitmap(bitmap, imageMatrix, paint);
				lastDrawTime = System.currentTimeMillis();
			} else {
				canvas.drawBitmap(bitmap, imageMatrix, null);
				removeCallbacks(invalidateRunnable);
				postDelayed(invalidateRunnable, 250);
			}
		}
	}

	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are stored before the pending runnable runs, because computeMaxScale and
        // computeMinScale read these fields.
        viewWidth = right - left;
        viewHeight = bottom - top;
        Runnable r = pendingRunnable;
        if (r != null) {
            pendingRunnable = null;
            r.run();
        }
        // The base fit is redone for the new size, while the suppMatrix zoom and pan are kept.
        if (bitmap != null) {
            configureMatrix(bitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }

    }
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if (bitmap != null) {
			scaleDetector.onTouchEvent(event);
			// Taps and flings reach the gesture detector only while no pinch is in progress.
			// Always returns true to keep receiving the event stream.
			if (!scaleDetector.isInProgress()) {
				gestureDetector.onTouchEvent(event);
			}
		}
		return true;
	}
	
	/**
     * Set the current bitmap to be displayed.
     *      
     * @param bitmap the image to appear in this view
     */
	public void setImageBitmap(Bitmap bitmap){
        int viewWidth = getWidth();
        // Bitmaps taller than 1800 px get a software layer. Nothing here switches back to
        // hardware.
        if (android.os.Build.VERSION.SDK_INT >= 11 && bitmap != null
        && bitmap.getHeight() > 1800) {
        	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	}
		
        // Before the first layout the width is 0, so the call is deferred to onLayout. A later
        // deferred call replaces an earlier one.
        if (viewWidth <= 0) {
            pendingRunnable = new SetBitmapRunnable(this, bitmap);
        } else {
            if (bitmap != null) {
                configureMatrix(bitmap, baseMatrix);
                this.bitmap = bitmap;
            } else {
                baseMatrix.reset();
                this.bitmap = bitmap;
            }
            // User zoom and pan are cleared, and maxScale is recomputed before zoomTo, so the
            // initial zoom is clamped for the new bitmap.
            suppMatrix.reset();
            setImageMatrix(getImageViewMatrix());
            maxScale = computeMaxScale();

            zoomTo(computeMinScale());
            
        }
	}
	
	public void setImageMatrix(Matrix matrix){
        // An identity matrix is treated as null, and set(null) resets imageMatrix to identity.
        // invalidate runs only when the stored matrix changes.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }

        if (matrix == null && !imageMatrix.isIdentity() || matrix != null && !imageMatrix.equals(matrix)) {
            imageMatrix.set(matrix);
            invalidate();
        }
	}

	public void setOnImageTouchedListener(OnImageTouchedListener onImageTouchedListener){
		this.onImageTouchedListener = onImageTouchedListener;
	}
}
