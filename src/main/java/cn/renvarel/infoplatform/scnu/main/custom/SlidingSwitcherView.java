/*
 * Shows a horizontal row of full-width pages that the user swipes between, with a row of dot
 * indicators. onLayout sizes each page to the view's width and records each page's left-margin
 * offset (0, -width, -2*width, ...). Touch events on the pages drag the whole row by changing the
 * first page's left margin. On release, a half-width drag or a fast fling changes currentPage and
 * starts a SlideAnimationTask toward the new offset; otherwise the row animates back. The task
 * reads and writes currentParams, currentPageView and pageOffsets directly.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.renvarel.infoplatform.scnu.R;

public class SlidingSwitcherView extends RelativeLayout implements
		View.OnTouchListener {

	private VelocityTracker velocityTracker;

	/**
	 * Target left margin for each page: page i sits at -i * pageWidth.
	 */
	int[] pageOffsets;

	private int pageWidth;

	// current page index
	private int currentPage;

	// pages count
	private int pageCount;

	private LinearLayout pageContainer;
	private LinearLayout dotContainer;
	
	private float downX, moveX, upX;
	/**
	 * These bound the drag: maxOffset is 0 (the first page) and minOffset is the last page's
	 * offset.
	 */
	private int minOffset = 0, maxOffset = 0;
	
	public SlidingSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rebuilt only when the bounds change. The layout must have the page container as child 0
		// and the dot container as child 1.
		if (changed) {
			pageWidth = getWidth();

			pageContainer = (LinearLayout) getChildAt(0);
			pageCount = pageContainer.getChildCount();

			pageOffsets = new int[pageCount];
			for (int i = 0; i < pageCount; i++) {
				pageOffsets[i] = -i * pageWidth;
				View pageLayout = pageContainer.getChildAt(i);
				MarginLayoutParams layoutParams = (MarginLayoutParams) pageLayout
						.getLayoutParams();
				// Each page is forced to the view's full width, so pages line up with the offsets
				// computed above.
				layoutParams.width = pageWidth;
				pageLayout.setLayoutParams(layoutParams);
				pageLayout.setOnTouchListener(this);
			}
			minOffset = pageOffsets[pageCount - 1];

			// Only the first page's margin is changed. Because the pages sit in a horizontal
			// LinearLayout, shifting it moves all the pages after it.
			currentPageView = pageContainer.getChildAt(0);
			currentParams = (MarginLayoutParams) currentPageView
					.getLayoutParams();
			
			dotContainer = (LinearLayout) getChildAt(1);
			updateIndicator();
		}
	}

	private boolean isMarginInRange(){
		// Strict bounds: a margin exactly at 0 or at the last page's offset counts as out of
		// range, so drags past either end are not applied.
		return (currentParams.leftMargin < maxOffset && currentParams.leftMargin > minOffset);
	}
	
	private void updateIndicator() {
		// Rebuilt from scratch on each page change: one equal-weight cell per page, with a centred
		// dot that is highlighted for currentPage.
		dotContainer.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1f;

			RelativeLayout layout = new RelativeLayout(getContext());

			ImageView v = new ImageView(getContext());
			if (i == currentPage) {
				v.setBackgroundResource(R.drawable.dot_selected);
			} else {
				v.setBackgroundResource(R.drawable.dot_unselected);
			}

			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(v, rlParams);

			dotContainer.addView(layout, params);
		}

	}
	
	private void animateToNext() {
		// A step of -20 moves the row left. The same call is also used to settle back to the
		// current page after an uncommitted rightward drag.
		new SlideAnimationTask(this).execute(-20);
	}

	private void animateToPrevious() {
		new SlideAnimationTask(this).execute(20);
	}

	MarginLayoutParams currentParams;
	View currentPageView;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.d("TAG", "on touch event");
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("TAG", "action move");
			moveX = event.getRawX();
			int offset = (int) (moveX - downX);
			// The margin is the drag distance minus the current page's base offset. On page 1 with
			// width 1080, dragging right by 300 gives 300 - 1080, which is -780.
			int currentOffset = currentPage * pageWidth;
			currentParams.leftMargin = offset - currentOffset;
			Log.d("TAG", "left margin is " + currentParams.leftMargin);
			if(isMarginInRange()){
				currentPageView.setLayoutParams(currentParams);
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getRawX();
			boolean scrollToRight = (upX - downX > 0), 
					scrollToLeft = (upX - downX < 0);
			// A speed above 200 px/s counts as a fling and commits the page change even when the
			// drag was shorter than half a width.
			boolean fastScoll = getScrollVelocity() > 200, halfScroll = false;
			if (isMarginInRange()) {
				if (scrollToRight) {
					// A committed right swipe goes to the previous page; otherwise the row
					// animates left, back onto the current page.
					halfScroll = upX - downX > pageWidth / 2;
					if (halfScroll || fastScoll) {
						currentPage--;
						animateToPrevious();
						updateIndicator();
					} else {
						animateToNext();
					}
				} else if (scrollToLeft) {
					halfScroll = downX - upX > pageWidth / 2;
					if (halfScroll || fastScoll) {
						currentPage++;
						animateToNext();
						updateIndicator();
					} else {
						animateToPrevious();
					}
				}
			}
			// The tracker is released on every ACTION_UP and recreated on the next touch, so
			// velocity covers one gesture only.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Returning false leaves the event unconsumed for the page views and their parents.
		return false;
	}

	private int getScrollVelocity() {
		// 1000 gives velocity in pixels per second, and the sign is dropped so both directions
		// compare against the same threshold.
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
}
