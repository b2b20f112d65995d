/*
 * Draws one circle per pager page in a row centred horizontally, with an outline when the stroke
 * width is above zero, and a filled circle for the current page. setViewPager registers this view
 * with setOnPageChangeListener, which replaces any listener set before. Scroll and select
 * callbacks then update currentPage and pageOffset and trigger a redraw. onMeasure sizes the
 * height to one circle plus stroke and padding and takes the default width.
 */
package cn.renvarel.infoplatform.scnu.association.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点：每页一个圆，当前页用填充色，其余用页面色；跟随 ViewPager 翻页。
 * snap 为 false 时填充圆随滑动偏移移动，为 true 时只在翻页完成后跳到新页。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius in pixels. The distance between circle centres is three times this value.
	 */
	private float radius = 3;
	private boolean snap;
	/**
	 * Package-visible so the auto-changing subclass can move the pager.
	 */
	ViewPager viewPager;
	int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		requestLayout();
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	public void setPageColor(int color) {
		pagePaint.setColor(color);
		invalidate();
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		strokePaint.setColor(color);
		invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	int pageCount() {
		// Returns 0 when no pager or adapter is set, so onDraw then draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With radius 3 and stroke 0 this gives 2*3 + 0 + 1 = 7 pixels plus top and bottom
		// padding. The cast drops any fraction.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth() + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		float gap = radius * 3;
		// With width 100, radius 3 and 5 pages, gap is 9 and left = (100 - 36) / 2 = 32, so the
		// centres sit at 32, 41, 50, 59 and 68. Padding is not used here.
		float left = (getWidth() - gap * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, cy, radius, pagePaint);
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(left + i * gap, cy, radius, strokePaint);
			}
		}
		if (count > 0) {
			// With snap off, position 1 and offset 0.5 put the filled circle at left + 1.5 * gap,
			// halfway between the second and third circles.
			canvas.drawCircle(left + (currentPage + (snap ? 0 : pageOffset)) * gap, cy, radius, fillPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With snap on, only onPageSelected moves the filled circle.
		if (!snap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Clearing the offset puts the filled circle exactly on the selected page.
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
