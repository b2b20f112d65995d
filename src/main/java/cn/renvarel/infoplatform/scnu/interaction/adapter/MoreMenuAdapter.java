/*
 * Supplies the three fixed entries of a popup menu from parallel icon and title arrays. The entry
 * at selectedIndex gets the highlighted popover background, and the others are transparent.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

/** 更多菜单Adapter */
public final class MoreMenuAdapter extends BaseAdapter {

	private Context context;

	/**
	 * getCount reads this array's length, so titles must hold at least as many entries.
	 */
	private int[] iconIds = { R.drawable.interaction_ic_home,
			R.drawable.interaction_ic_attention,
			R.drawable.interaction_ic_comment, };

	private String[] titles = { "全部", "我关注的", "我评论的", };

	/**
	 * Defaults to 0, so the first entry is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex;

	public MoreMenuAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not notify the list; the new value affects only rows inflated afterwards.
	 */
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final int getCount() {
		return this.iconIds.length;
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {

		// Icon, title and background are set only when a row is inflated; a recycled contentView
		// is returned as it is.
		if (contentView == null) {
			contentView = LayoutInflater.from(this.context).inflate(
					R.layout.interaction_lv_more_item, null);
			TextView title = (TextView) contentView
					.findViewById(R.id.tv_more_item_title);
			Drawable icon = this.context.getResources().getDrawable(
					this.iconIds[position]);
			title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
					null);
			title.setText(this.titles[position]);

			if (this.selectedIndex == position)
				contentView
						.setBackgroundResource(R.drawable.interaction_ic_popover_background_highlighted);
			else
				contentView.setBackgroundColor(Color.TRANSPARENT);
		}

		return contentView;
	}
}
