/*
 * Caches the views of one article row so NewsPaperAdapter can refill a reused row without
 * searching its layout again.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description Used to cache the list item views
 */
final class NewsPaperViewHolder {
	
	ImageView thumbnail;
	TextView title;
	TextView digest;
	TextView releaseTime;
	TextView browseCount;
	final NewsPaperAdapter adapter;
	
	NewsPaperViewHolder(final NewsPaperAdapter pAdapter) {
		adapter = pAdapter;
	}

}
