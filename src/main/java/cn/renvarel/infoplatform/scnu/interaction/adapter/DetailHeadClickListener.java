/*
 * Opens the personal-information screen for the author of the comment at the captured row, reading
 * the CommentItem from the adapter's list when the head image is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * open details head click listener
 */
final class DetailHeadClickListener implements View.OnClickListener {
	private final int position;
	final BaseDetailAdapter adapter;

	DetailHeadClickListener(BaseDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils.openPersonalInformation(adapter.context,
				((CommentItem) adapter.items.get(position)).getUserId());
	}
}
