/*
 * Fills a list with newspaper articles (NewsContent). getView inflates a row once, keeps its views
 * in a NewsPaperViewHolder stored as the row's tag, and on reuse only rebinds the thumbnail,
 * title, summary, date and browse count. addItems appends into the same list object the caller
 * passed to the constructor, because the reference is stored as given, and then refreshes the
 * list.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsContent;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 *@description Adapter of the ListView displaying the NewsPaper
 */
public final class NewsPaperAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows and to create the ImageLoader.
	 */
	private Context context;
	// The data of list
	private ArrayList items; 
	// Manage the download the images
	private ImageLoader imageLoader; 
	
	
	/**
	 * @description Constructor
	 * @param context
	 * @param items
	 */
	public NewsPaperAdapter(final Context context, final ArrayList items) {
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader(context);
	}
	
	/**
	 * @param list Cached data to add to data list
	 */
	public final void addItems(final ArrayList list) {
		// Null entries in the batch are skipped, so getView never reads a null item, and an empty
		// batch still triggers a refresh.
		for (final NewsContent item : (ArrayList<NewsContent>)list) {
			if (item != null) {
				items.add(item);
			}
		}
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
		// The id is just the row index, so it changes whenever rows shift.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		NewsPaperViewHolder viewHolder;
		// If the views is not exist in cache creating them
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.newspaper_news_paper_lv_item, null);
			
			viewHolder = new NewsPaperViewHolder(this);
			viewHolder.thumbnail = (ImageView) view.findViewById(R.id.iv_news_paper_item_news_thumbnail);
			viewHolder.title = (TextView) view.findViewById(R.id.tv_news_paper_item_news_title);
			viewHolder.digest = (TextView) view.findViewById(R.id.tv_news_paper_item_news_digest);
			viewHolder.releaseTime = (TextView) view.findViewById(R.id.tv_news_paper_item_news_release_time);
			viewHolder.browseCount = (TextView) view.findViewById(R.id.tv_news_paper_item_news_browse_count);
			
			view.setTag(viewHolder); // Cache the views
		} else { // The views is being cached
			view = convertView;
			viewHolder = (NewsPaperViewHolder) view.getTag();
		}
		
		// Load the view data
		viewHolder.thumbnail.setImageResource(R.drawable.newspaper_ic_iv_news_title_image_default);
		// The default thumbnail set just before this keeps a reused row whose article has no image
		// from showing the previous article's picture.
		if(((NewsContent)items.get(position)).hasImage()) {
			imageLoader.displayImage(((NewsContent) items.get(position)).getImageUrl(), viewHolder.thumbnail);
		}
		viewHolder.title.setText(((NewsContent)items.get(position)).getTitle());
		viewHolder.digest.setText(((NewsContent)items.get(position)).getSummary());
		viewHolder.releaseTime.setText(((NewsContent)items.get(position)).getDate());
		viewHolder.browseCount.setText(((NewsContent)items.get(position)).getBrowseCount());
		
		return view;
	}

}
