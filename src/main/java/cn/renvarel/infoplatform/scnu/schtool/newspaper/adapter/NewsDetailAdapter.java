package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsDetailItem;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkVoteThread;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
*@description Adapter of the ListView displaying the news details
*/
public final class NewsDetailAdapter extends BaseAdapter {
// location of item user liking
	int position; 
	// num of likers of item user liking
	int upCount;
	int downCount;
	private ImageLoader imageLoader;
	// Data of the ListView
	List items; 
	RemarkVoteThread likeThread;
	// Belongs to which activity
	Context context; 	
	// Ids of the comments the user likes
	final Set upSelected = new HashSet();
	boolean downSelected = false;
	// Whether a new vote may be sent
	boolean ready = true; 
	// For updating the UI
	@SuppressLint("HandlerLeak") Handler handler = new NewsDetailHandler(this);
	
	/**
	 * @description Constructor
	 * @param context The activity which holds the adapter
	 * @param items The data of ListView, which displayed by the ListView
	 */
	public NewsDetailAdapter(final Context context, final List items) {// Init the data members
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * @param list Cached data to add to data list
	 */
	public final void addItems(final ArrayList list) {
		// Null entries are skipped, so the adapter never stores null rows.
		for (final NewsDetailItem item : (ArrayList<NewsDetailItem>)list) {
			if (item != null) {
				items.add(item);
			}
		}
		// This already notifies the list, so any notify call made afterwards by the caller repeats
		// the refresh.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int location) {
		return items.get(location);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		NewsDetailViewHolder viewHolder;

		// A new row view and holder are made only when there is no view to reuse; reused views get
		// their holder back from the tag.
		if (convertView == null) { 
			view = LayoutInflater.from(context).inflate(
					R.layout.newspaper_news_detail_lv_item, null);
			viewHolder = new NewsDetailViewHolder(this);
			viewHolder.thumbnail = (ImageView) view.findViewById(R.id.iv_news_detail_item_head);
			viewHolder.userName = (TextView) view.findViewById(R.id.tv_news_detail_item_user_name);
			viewHolder.time = (TextView) view.findViewById(R.id.tv_news_detail_item_time);
			viewHolder.content = (TextView) view.findViewById(R.id.tv_news_detail_item_content);
			viewHolder.upLayout = (LinearLayout) view.findViewById(R.id.ll_news_detail_item_up);
			viewHolder.upCount = (TextView) view.findViewById(R.id.tv_news_detail_item_up_count);
			viewHolder.upThumb = (ImageView) view.findViewById(R.id.iv_news_detail_item_up);
			// Cache the view
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (NewsDetailViewHolder) view.getTag();
		}
		// load images
		viewHolder.thumbnail.setImageResource(R.drawable.newspaper_ic_iv_news_detail_head_default);
		imageLoader.displayImage(((NewsDetailItem) items.get(position)).getUserPhoto(), viewHolder.thumbnail);
		viewHolder.userName.setText(((NewsDetailItem)items.get(position)).getUserName());
		viewHolder.time.setText(((NewsDetailItem)items.get(position)).getTime());
		viewHolder.content.setText(((NewsDetailItem)items.get(position)).getContent());
		viewHolder.upCount.setText(((NewsDetailItem)items.get(position)).getUpCount());
		// The thumb shows whether this row's comment is liked, whichever comment the view showed before
		viewHolder.upThumb.setBackgroundResource(upSelected.contains(((NewsDetailItem)items.get(position)).getId())
				? R.drawable.newspaper_ic_btn_thumbs_up_press : R.drawable.newspaper_ic_btn_thumbs_up);
		// A new listener is attached on every bind, so the click always refers to the position
		// currently shown in this row.
		viewHolder.upLayout.setOnClickListener(new NewsDetailUpClickListener(this, position));
		return view;
	}

}
