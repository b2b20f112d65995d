/*
 * Listens for the add-to-cart animation and, when it ends, empties the adapter's cart container
 * and adds the item to ShoppingCart.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.animation.Animation;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

/**
 * 加到购物车的动画监听器
 * 
 * @classname FoodMenuAdapter
 * 
 */
final class AddAnimationListener implements Animation.AnimationListener {
    final FoodMenuAdapter adapter;
    final FastFoodItem item;
    
    AddAnimationListener(FoodMenuAdapter adapter) {
        this.adapter = adapter;
        // The item is read from selectedItem once, here, so selections made while the animation
        // runs do not change which item is added.
        this.item = adapter.selectedItem;
    }
	
	public final void onAnimationEnd(Animation animation) {
		// Removes every child view from the container before the item is recorded.
		adapter.cartContainer.removeAllViews();

        //把该对象参数添加至购物车的数据结构中
        ShoppingCart.add(item.productId, item.productName, item.price, item.priceText, item.promoType);
	}
	public final void onAnimationRepeat(Animation animation) {
	}
    public final void onAnimationStart(Animation animation) {
    }

}
