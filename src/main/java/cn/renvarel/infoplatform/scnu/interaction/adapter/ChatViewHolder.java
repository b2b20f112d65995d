/*
 * Caches the five views of one chat row, so ChatAdapter can rebind a recycled row without
 * repeating findViewById.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * chat item's view holder
 */
final class ChatViewHolder {
	TextView replyTimeView;
	ImageView otherHeadView;
	TextView otherContentView;
	ImageView meHeadView;
	TextView meContentView;
	final ChatAdapter adapter;

	ChatViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
