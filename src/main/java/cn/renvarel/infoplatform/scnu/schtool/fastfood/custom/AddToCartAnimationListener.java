package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.animation.Animation;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

/**
 * Removes the flying image, then adds the item selected when it was made to the cart. The cart
 * gets the item only once the animation has finished.
 */
final class AddToCartAnimationListener implements Animation.AnimationListener {
	final PromotionAdapter adapter;
	final FastFoodItem item;

	AddToCartAnimationListener(PromotionAdapter adapter) {
		this.adapter = adapter;
		this.item = adapter.selectedItem;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		adapter.container.removeAllViews();
		// The item tapped when this animation started, so a second tap during it adds its own item.
		ShoppingCart.add(this.item.productId,
				this.item.productName,
				this.item.price,
				this.item.priceText,
				this.item.promoType);
	}
}
