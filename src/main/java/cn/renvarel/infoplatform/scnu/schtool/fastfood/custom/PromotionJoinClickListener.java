/*
 * Handles the join button on a promotion row. It checks, in order, that the promotion has not
 * ended, that the user has an account, and that the promotion allows the user. The first check
 * that fails shows a short toast. When all pass, it places a sign image over the tapped button in
 * the overlay container and flies it to the cart badge. AddToCartAnimationListener updates the
 * cart when the flight ends.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

final class PromotionJoinClickListener implements View.OnClickListener {
	final PromotionAdapter adapter;

	PromotionJoinClickListener(PromotionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedItem = ((FastFoodItem) view.getTag(R.id.tag_promotions_first));
		if (this.adapter.selectedItem.status != 2) {
			if (!MyApplication.getInstance().getUserInfo().account.equals("")) {
				if (this.adapter.selectedItem.promoAllow == 1) {
					int[] location = new int[2];
					view.getLocationInWindow(location);
					adapter.flyImage = new ImageView(adapter.context);
					adapter.flyImage.setImageResource(R.drawable.fastfood_sign);

					// Clearing first drops any earlier flying image, so the overlay holds only
					// this one.
					adapter.container.removeAllViews();
					adapter.container.addView(adapter.flyImage);

					// Margins equal to the button's window position put the image's starting point
					// over the tapped button.
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					((ViewGroup.MarginLayoutParams) params).topMargin = location[1];
					((ViewGroup.MarginLayoutParams) params).leftMargin = location[0];
					adapter.flyImage.setLayoutParams(params);

					// 飞向购物车数量角标的位置
					int[] fastfood_location = new int[2];
					Fastfood.orderTextView
							.getLocationInWindow(fastfood_location);

					// Distance from button to badge: a button at (40, 900) and a badge at (300,
					// 100) give deltaX 260 and deltaY -800.
					int deltaX = fastfood_location[0] - location[0];
					int deltaY = fastfood_location[1] - location[1];

					TranslateAnimation translateAnimationX = new TranslateAnimation(
							0, deltaX, 0, 0);
					translateAnimationX
							.setInterpolator(new LinearInterpolator());
					TranslateAnimation translateAnimationY = new TranslateAnimation(
							0, 0, 0, deltaY);
					translateAnimationY
							.setInterpolator(new AccelerateInterpolator());

					// The false flag lets each part keep its own interpolator. X moves linearly
					// while Y accelerates, which bends the path into a curve. The 800 ms duration
					// applies to both.
					AnimationSet animationSet = new AnimationSet(false);
					animationSet.addAnimation(translateAnimationY);
					animationSet.addAnimation(translateAnimationX);
					animationSet.setDuration(800);
					adapter.flyImage.startAnimation(animationSet);

					animationSet
							.setAnimationListener(new AddToCartAnimationListener(
									this.adapter));
				} else {
					Toast.makeText(this.adapter.context, "亲,你还不符合参加该活动哦",0).show();
				}
			} else
				Toast.makeText(this.adapter.context, "未注册,不能参加活动哦", 0).show();
		} else
			Toast.makeText(this.adapter.context, "该活动今天已结束", 0).show();
	}
}
