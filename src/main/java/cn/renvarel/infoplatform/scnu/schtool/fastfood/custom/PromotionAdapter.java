/*
 * Binds promotion FastFoodItem entries to rows, each with a join button. A row shows status,
 * picture, name, campus, price, rating, promotion text, end time, participant count and merchant
 * details. Rows are recycled through an ItemViewHolder kept in the view's tag. The adapter also
 * holds state shared with the join flow. PromotionJoinClickListener sets selectedItem and draws a
 * flying image into container, and AddToCartAnimationListener reads both when the flight ends.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.activity.Fastfood;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class PromotionAdapter extends BaseAdapter{

	// flyAnimation
	ImageView flyImage;
	/**
	 * Read from Fastfood.overlayLayout once, at construction; the reference is kept from then on.
	 */
	ViewGroup container;
	int[] location = new int[2];
	// flyAnimation

	private List items = null;
	private ImageLoader imageLoader;
	private LayoutInflater inflater = null;

	Context context;
	public File cacheFile;

	/**
	 * The promotion whose join button was tapped most recently. AddToCartAnimationListener copies
	 * it when built, so a later tap does not change which item an earlier flight adds.
	 */
	FastFoodItem selectedItem;

	public PromotionAdapter(List items, Context context, File cacheFile) {
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.items = items;
		this.context = context;
		this.cacheFile = cacheFile;
		// animation
		container = Fastfood.overlayLayout;
		this.imageLoader = new ImageLoader(context);
	}

	/**
	 * Null elements are skipped, and the list view is not notified here.
	 */
	public final void addAll(List new_items) {
		for (Iterator it = new_items.iterator(); it.hasNext();) {
			FastFoodItem item = (FastFoodItem) it.next();
			if (null != item)
				items.add(item);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.fastfood_promotions_listview_item, null);
			holder = new ItemViewHolder();
			holder.statusView = ((TextView) convertView.findViewById(R.id.fastfood_promotions_list_status));
			holder.imageView = (ImageView) convertView.findViewById(R.id.fastfood_promotions_list_img);

			holder.nameView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_food_name);

			holder.campusView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_campus);

			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.fastfood_promotions_list_content_rating);

			holder.priceView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_price);

			holder.joinedNumView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_joined_num);

			holder.countdownView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_countdown);

			holder.merchantView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_merchant);

			holder.merchantAddrView = (TextView) convertView.findViewById(R.id.fastfood_promotions_list_merchant_addr);

			holder.remarksView = ((TextView) convertView.findViewById(R.id.fastfood_promotions_list_remarks));
			
			holder.joinButton = (Button) convertView.findViewById(R.id.fastfood_promotions_join_btn);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		if (items.size() > position) {
			FastFoodItem item = (FastFoodItem)items.get(position);
			// Status 2 marks a promotion that has ended for today, shown in red; any other status
			// is shown as running, in black. Both branches set the colour because a recycled row
			// keeps its last one.
			if (item.status == 2) {
				holder.statusView.setText("该活动今天已结束");
				holder.statusView.setTextColor(Color.rgb(255, 0, 0));
			} else {
				holder.statusView.setText("活动进行中");
				holder.statusView.setTextColor(Color.rgb(0, 0, 0));
			}

			// Reset to the default picture first, so a recycled row does not keep the previous
			// row's image before displayImage runs.
			holder.imageView.setImageResource(R.drawable.fastfood_default_img);

			holder.nameView.setText(item.productName);

			holder.campusView.setText("(" + item.campusId + ")");

			holder.priceView.setText(item.priceText);

			holder.ratingBar.setRating(item.evaluate);

			holder.remarksView.setText(item.promoContent);

			holder.countdownView.setText(item.stageEndAt);

			holder.joinedNumView.setText("已有 " + item.promoNum + " 人参加");

			holder.merchantView.setText(item.merchantName);

			holder.merchantAddrView.setText(item.merchantAddress);
			
			// Stored on the button so the click handler acts on this row's promotion even after
			// recycling; each bind replaces the listener.
			holder.joinButton.setTag(R.id.tag_promotions_first, item);
			holder.joinButton.setOnClickListener(new PromotionJoinClickListener(this));
			
			imageLoader.displayImage(item.imageUrl, holder.imageView);
		}
		return convertView;
	}
}
