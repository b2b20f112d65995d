/*
 * Applies the outcome of a vote request on the thread that owns OwnerLifeAdapter's handler.
 * Message 70 reports a poor network, 71 updates the vote icon, count and item in the direction
 * stored in voteUp, and any other code shows an unknown-error toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 异步消息处理器，处理顶或取顶请求的结果
 */
final class VoteMessageHandler implements Handler.Callback {
    final OwnerLifeAdapter owner;

    VoteMessageHandler(final OwnerLifeAdapter owner) {
	this.owner = owner;
    }

    public final boolean handleMessage(final Message msg) {
	switch (msg.what) {
	// Re-enabling clicks lets the user retry the vote.
	case 70:
	    owner.toaster2.showShortToast("当前网络信号不佳");
	    owner.clickable = true;
	    break;

	case 71:
	    if (owner.voteUp) {
		owner.sendCommentUp();
		owner.upImageView.setBackgroundResource(
			R.drawable.interaction_ic_thumbs_up_press);
		owner.upImageView.startAnimation(AnimationUtils.loadAnimation(
			owner.context, R.anim.interaction_anim_comment_up));
		// The new count comes from the text now shown, not from the item: "5" becomes "6" on up or
		// "4" on down. It is written back to the item so a rebuilt header agrees. upImageView and
		// upCountView were set by LifeVoteClickListener before the request.
		final int count = Integer.valueOf(owner.upCountView.getText()
			.toString().trim()) + 1;
		owner.upCountView.setText("" + count);
		owner.upCountView.setTextColor(
			owner.context.getResources().getColor(R.color.yellow));
		owner.item.setUpCount("" + count);
		owner.item.setUp(true);
		owner.notifyDataSetChanged();
	    } else {
		owner.sendCommentDown();
		owner.upImageView.setBackgroundResource(
			R.drawable.interaction_ic_thumbs_up);
		final int count = Integer.valueOf(owner.upCountView.getText()
			.toString().trim()) - 1;
		owner.upCountView.setText("" + count);
		owner.upCountView.setTextColor(
			owner.context.getResources().getColor(R.color.gray));
		owner.item.setUpCount("" + count);
		owner.item.setUp(false);
		owner.notifyDataSetChanged();
	    }
	    owner.clickable = true;
	    break;

	default:
	    owner.toaster2.showShortToast("未知异常");
	    break;
	}
	// Returning false lets the Handler's own handleMessage run as well; the plain Handler built in
	// OwnerLifeAdapter adds nothing there.
	return false;
    }
}
