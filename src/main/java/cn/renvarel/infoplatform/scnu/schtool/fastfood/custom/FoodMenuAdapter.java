/*
 * Backs the fast-food menu list, where each row shows one FastFoodItem and its layout and add
 * button carry that item as view tags so the click listeners can find it. The adapter also holds
 * state shared with AddToCartListener, AddAnimationListener and FoodDetailClickListener: they read
 * and write its package fields context, cartContainer, flyImage and selectedItem. clear and
 * addItems change the list in place, and neither notifies the adapter, so refreshing is left to
 * the caller.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.util.Iterator;
import java.util.List;

/**
 * 快餐模块：呈现美食列表的方法，用作适配器
 * 
 */
public final class FoodMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List items;

	/**
	 * 全局变量：上下文（即父类的引用）。为了飞入动画
	 */
	Context context;

	/**
	 * 全局变量：购物车所在的容器
	 */
	ViewGroup cartContainer;

	/**
	 * 全局变量：飞入动画的图像
	 */
	ImageView flyImage;

	/**
	 * 全局变量：位置数组
	 */
	int[] location = new int[2];

	/**
	 * 全局变量：所选中的按钮对于的对象参数
	 */
	FastFoodItem selectedItem;

	/**
	 * 构造流程
	 * 
	 * @param items
	 * @param context
	 */
	public FoodMenuAdapter(List items, Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
		// Fastfood.overlayLayout is read only once here, so it must already be set when the
		// adapter is created.
		this.cartContainer = Fastfood.overlayLayout;
	}

	/**
	 * 清空items的内容
	 */
	public final void clear() {
		// The list passed to the constructor is cleared in place, so the caller's list is emptied
		// too. A null list is left alone.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * 添加项目（新到视图）
	 * 
	 * @param newItems
	 *            添加的项目集合
	 */
	public final void addItems(List newItems) {
		// Null elements are skipped. newItems must not be null, and items must be non-null here
		// even though clear tolerates null.
		Iterator it = newItems.iterator();
		while (it.hasNext()) {
			FastFoodItem item = (FastFoodItem) it.next();
			if (item != null)
				items.add(item);
		}
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		View v;
		MenuItemHolder viewHolder;
		// A recycled row already carries its MenuItemHolder in the plain tag, so only new rows
		// inflate the layout and look up child views.
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			v = inflater.inflate(R.layout.fastfood_menu_listview_item, null);

			viewHolder = new MenuItemHolder();

			viewHolder.statusText = (TextView) v.findViewById(R.id.fastfood_menu_list_food_status);
			viewHolder.itemLayout = (LinearLayout) v.findViewById(R.id.fastfood_menu_list_layout);
			viewHolder.nameText = (TextView) v.findViewById(R.id.fastfood_menu_list_food_name);
			viewHolder.ratingBar = (RatingBar) v.findViewById(R.id.fastfood_menu_list_content_rating);
			viewHolder.salesText = (TextView) v.findViewById(R.id.fastfood_menu_list_food_num_sell);
			viewHolder.priceText = (TextView) v.findViewById(R.id.fastfood_menu_list_price);
			viewHolder.addButton = (Button) v.findViewById(R.id.fastfood_menu_list_button);
			viewHolder.campusText = (TextView) v.findViewById(R.id.fastfood_menu_list_campus);

			v.setTag(viewHolder);

		} else {
			v = convertView;
			viewHolder = (MenuItemHolder) v.getTag();
		}

		// For a position past the end, nothing is rebound, and a reused row keeps showing its old
		// data.
		if (items.size() > position) {
			FastFoodItem item = (FastFoodItem) items.get(position);

			if (item.status == 2) //2代表已售罄
				viewHolder.statusText.setText("已售罄");
			else
				viewHolder.statusText.setText("");

			viewHolder.nameText.setText(item.productName);
			viewHolder.ratingBar.setRating(item.evaluate);
			viewHolder.salesText.setText("已售"+item.productSales+"份");
			viewHolder.priceText.setText(item.priceText);

			viewHolder.campusText.setText(item.campusId);
			/**
			 * 布局与按钮分别用不同的tag保存项目对象
			 */
			int tagType = R.id.tag_menu_first, tagId = R.id.tag_menu_second;

			// The two tag keys keep the item reachable from each view separately.
			// FoodDetailClickListener reads tag_menu_first from the layout, and AddToCartListener
			// reads tag_menu_second from the button.
			viewHolder.itemLayout.setTag(tagType, item);
			viewHolder.addButton.setTag(tagId, item);
			// New listeners are made on every bind. They hold no item of their own and read it
			// from the clicked view's tag, so recycled rows stay correct.
			View.OnClickListener onClickListener = new AddToCartListener(this);
			viewHolder.addButton.setOnClickListener(onClickListener);

			View.OnClickListener onClickListener1 = new FoodDetailClickListener(this);
			viewHolder.itemLayout.setOnClickListener(onClickListener1);
		}
		return v;
	}
}
