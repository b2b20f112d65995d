/*
 * Holds the views of one comment row, kept as the row's tag so that a recycled row is filled
 * without looking its views up again.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *@description Used to cache the views
 */
final class NewsDetailViewHolder {
	
	ImageView thumbnail;
	TextView userName;
	TextView time;
	TextView content;
	LinearLayout upLayout;
	TextView upCount;
	ImageView upThumb;
	final NewsDetailAdapter adapter;
	
	NewsDetailViewHolder(final NewsDetailAdapter pAdapter) {
		adapter = pAdapter;
	}
}
