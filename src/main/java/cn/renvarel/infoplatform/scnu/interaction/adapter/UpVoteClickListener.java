/*
 * Starts an up or down vote for the MajorItem post on a CommentPostThread, whose result goes to
 * the adapter's voteHandler.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

final class UpVoteClickListener implements View.OnClickListener {

	final MajorOwnerAdapter owner;

	UpVoteClickListener(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		// canVote turns false here, and only cases 70 and 71 in MajorOwnerHandler set it back, so
		// repeated clicks are ignored until one of them arrives.
		if (!owner.canVote) return;
		owner.canVote = false;
		TextView upCount = (TextView) view
				.findViewById(R.id.tv_item_detail_owner_major_item_up_count);
		ImageView upImage = (ImageView) view
				.findViewById(R.id.iv_item_detail_owner_major_item_up_image);
		owner.upCountView = upCount;
		owner.upImageView = upImage;
		// The current thumbs-up state picks the direction: a post not yet voted on sends "up", a
		// voted one sends "down". isUpVoting tells the handler which way to update the count.
		if (owner.post.isThumbsUp() == false) {
			if (owner.voteThread == null || !owner.voteThread.isAlive()) {
				owner.voteThread = new CommentPostThread("major", owner.post.getId(),
						owner.getOwnerId(), owner.getPostId(), "up", owner.voteHandler);
				owner.voteThread.start();
				owner.isUpVoting = true;
			}
		} else {
			if (owner.voteThread == null || !owner.voteThread.isAlive()) {
				owner.voteThread = new CommentPostThread("major", owner.post.getId(),
						owner.getOwnerId(), owner.getPostId(), "down", owner.voteHandler);
				owner.voteThread.start();
				owner.isUpVoting = false;
			}
		}
	}
}
