package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.animation.Animation;

/**
 * Removes the flying image, then adds the selected item to the cart. The cart gets the item only
 * once the animation has finished.
 */
final class AddToCartAnimationListener implements Animation.AnimationListener {
	final PromotionAdapter adapter;

	AddToCartAnimationListener(PromotionAdapter adapter) {
		this.adapter = adapter;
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
		// Reads selectedItem at the end, so a second tap during the animation changes which item
		// is added.
		ShoppingCart.add(this.adapter.selectedItem.productId,
				this.adapter.selectedItem.productName,
				this.adapter.selectedItem.price,
				this.adapter.selectedItem.priceText,
				this.adapter.selectedItem.promoType);
	}
}
