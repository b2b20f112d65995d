/*
 * Runs when the fly-to-cart animation started by AddToCartListener finishes. It clears the overlay
 * container that holds the flying image, and only then records the adapter's selectedItem in
 * ShoppingCart.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.animation.Animation;

/**
 * 加到购物车的动画监听器
 * 
 * @classname FoodMenuAdapter
 * 
 */
final class AddAnimationListener implements Animation.AnimationListener {
    final FoodMenuAdapter adapter;
    
    AddAnimationListener(FoodMenuAdapter adapter) {
        this.adapter = adapter;
    }
	
	public final void onAnimationEnd(Animation animation) {
		// Removing the overlay views drops the flying image, so the image vanishes at the end
		// point of its flight.
		adapter.cartContainer.removeAllViews();

        //把该对象参数添加至购物车的数据结构中
        ShoppingCart.add(adapter.selectedItem.productId, adapter.selectedItem.productName, adapter.selectedItem.price, adapter.selectedItem.priceText, adapter.selectedItem.promoType);
	}
	public final void onAnimationRepeat(Animation animation) {
	}
    public final void onAnimationStart(Animation animation) {
    }

}
