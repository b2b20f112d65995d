/*
 * Binds a list of FastFoodItem reviews to list rows. Each row shows a partly masked user number, a
 * star rating, the remark text and when it was added. Rows are recycled through a holder kept in
 * the view's tag. addAll appends to the same list the caller passed in.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class CommentAdapter extends BaseAdapter{
	private ImageLoader imageLoader;
	/**
	 * Held by reference, not copied, so additions through addAll also show up in the caller's
	 * list.
	 */
	private List items = null;
	private LayoutInflater inflater = null;
	Context context;
	public File cacheFile;

	public CommentAdapter(List items, Context context, File cacheFile) {
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.items = items;
		this.context = context;
		this.cacheFile = cacheFile;

		this.imageLoader = new ImageLoader(context);
	}

	/**
	 * Skips null elements and does not notify the list view, so new rows appear only after the
	 * caller refreshes it.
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.fastfood_menudetail_listview_item, null);
			holder = new ItemViewHolder();
			holder.username = (TextView) convertView.findViewById(R.id.fastfood_menudetail_list_username);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.fastfood_menudetail_list_rating);
			holder.remarkText = (TextView) convertView.findViewById(R.id.fastfood_menudetail_list_remark_tv);
			holder.remarkTime = (TextView) convertView.findViewById(R.id.fastfood_menudetail_list_remarktime);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// A position past the end returns the recycled row with whatever it last showed.
		if (items.size() > position) {
			FastFoodItem item = (FastFoodItem)items.get(position);
			int len = item.userNo.length();
			String username = "匿名用户";
			// Numbers of six characters or fewer show the placeholder name instead. Longer ones
			// lose the four characters around the middle. For length 11, len/2 is 5, so characters
			// 0-2 stay, 3-6 become ****, and 7-10 stay, keeping the length at 11.
			if (len > 6) {
				String beginno = item.userNo.substring(0,
						len / 2 - 2);
				String endno = item.userNo.substring(len / 2 + 2);
				username = beginno + "****" + endno;
			}
			holder.username.setText(username);
			holder.ratingBar.setRating(item.evaluate);
			
			holder.remarkText.setText(item.remark);
			holder.remarkTime.setText(item.addTime);
		}
		return convertView;
	}
}
