/*
 * Handles a tap on a menu item's add button. It reads the FastFoodItem stored under
 * tag_menu_second, and unless the item is sold out it puts a new image in the adapter's
 * cartContainer at the button's window position and animates it toward Fastfood.orderTextView. The
 * cart itself is updated later by AddAnimationListener when the animation ends, so the shared
 * adapter.selectedItem must still hold this item at that point.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

/**
 * 快餐模块：添加至购物车的监听器。把其他属性暂时设为顶级，调用方便
 *
 * @classname AddToCartListener
 */
final class AddToCartListener implements View.OnClickListener {
    final FoodMenuAdapter adapter;

    AddToCartListener(FoodMenuAdapter adapter) {
        this.adapter = adapter;
    }
	
	public final void onClick(View v) {

        // 获取选定的btn对应的项目参数
        adapter.selectedItem = (FastFoodItem) v.getTag(R.id.tag_menu_second);
        // Status 2 marks a sold-out item, matching the label FoodMenuAdapter shows. Such items
        // only produce a toast.
        if (adapter.selectedItem.status != 2) {

            // 得到按钮的位置
            int[] start_location = new int[2];
            v.getLocationInWindow(start_location);

            adapter.flyImage = new ImageView(adapter.context);
            adapter.flyImage.setImageResource(R.drawable.fastfood_sign);

            // Clearing first keeps at most one flying image in the overlay when taps come in quick
            // succession.
            adapter.cartContainer.removeAllViews();
            adapter.cartContainer.addView(adapter.flyImage);

            // 这个是一个新的view，需要定义位置
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins put the image at the button's window coordinates, so the flight starts
            // at the tapped button.
            params.leftMargin = start_location[0];// 边距指定
            params.topMargin = start_location[1];
            adapter.flyImage.setLayoutParams(params);

            // 取得终点的坐标
            int[] end_location = new int[2];
            Fastfood.orderTextView.getLocationInWindow(end_location);

            // 计算出两个之间的x,y轴位移
            int endX = end_location[0] - start_location[0];
            int endY = end_location[1] - start_location[1];

            // 构建x轴方向移动参数
            TranslateAnimation anim_x = new TranslateAnimation(0, endX, 0, 0);
            anim_x.setInterpolator(new LinearInterpolator());
            // AccelerateInterpolator 由慢到快；LinearInterpolator 匀速
            // DecelerateInterpolator 由快到慢

            TranslateAnimation anim_y = new TranslateAnimation(0, 0, 0, endY);
            anim_y.setInterpolator(new AccelerateInterpolator());
            // 速度越来越快，有惯性加速感

            AnimationSet ani_set = new AnimationSet(false);
            ani_set.addAnimation(anim_y);
            ani_set.addAnimation(anim_x);
            ani_set.setDuration(800);

            adapter.flyImage.startAnimation(ani_set);
            ani_set.setAnimationListener(new AddAnimationListener(adapter));

        } else {
			Toast.makeText(adapter.context,"快餐已售罄!",Toast.LENGTH_SHORT).show();
		}
	}
}
