/*
 * The target must already sit in a parent ViewGroup when the badge is built. The new container
 * takes the target's old index and layout params, so its siblings stay where they were.
 */
package cn.renvarel.infoplatform.scnu.management.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 叠在目标视图一角的小文字徽标（如 "New"、未读数）。
 * 创建时把目标视图包进一个 FrameLayout（原位置、原布局参数），徽标按 gravity 和边距定位。
 * 位置：1 左上，2 右上（默认），3 左下，4 右下。创建后隐藏，show/hide 切换可见性。
 */
public class NoticeBadgeView extends TextView {

	private final GradientDrawable background = new GradientDrawable();
	private final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

	public NoticeBadgeView(Context context, View target) {
		super(context);
		float dp = getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTextSize(10);
		setTypeface(Typeface.DEFAULT_BOLD);
		// Sizes are dp times density: at density 2.0 the side padding is 10 px and the corner
		// radius 16 px.
		setPadding((int) (5 * dp), 0, (int) (5 * dp), 0);
		background.setCornerRadius(8 * dp);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, targetParams);
		// The target fills the container, and the badge is added last so it draws on top.
		container.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(this, badgeParams);
		setBadgeMargin((int) (5 * dp));
	}

	public void setBadgePosition(int position) {
		// 1 gives top-left, 2 top-right, 3 bottom-left and 4 bottom-right; any other value follows
		// the same two tests, so 0 gives top-right and 5 bottom-left.
		badgeParams.gravity = (position <= 2 ? Gravity.TOP : Gravity.BOTTOM)
				| (position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT);
		// Setting the params again is what makes a changed gravity or margin take effect.
		setLayoutParams(badgeParams);
	}

	public void setBadgeMargin(int margin) {
		// The margin is in pixels and is the same on all four sides.
		badgeParams.setMargins(margin, margin, margin, margin);
		setLayoutParams(badgeParams);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
