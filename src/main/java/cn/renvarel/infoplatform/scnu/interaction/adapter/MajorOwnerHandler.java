/*
 * Applies the result of the vote thread that UpVoteClickListener starts to MajorOwnerAdapter's
 * header views and post. Cases 70 and 71 set canVote back to true so the next click is accepted,
 * while other codes only show a toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import cn.renvarel.infoplatform.scnu.R;

final class MajorOwnerHandler implements Handler.Callback {

	final MajorOwnerAdapter owner;

	MajorOwnerHandler(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 70:
			owner.toastHelper.showShortToast("当前网络信号不佳");
			owner.canVote = true;
			break;

		case 71:
			// isUpVoting, set by the listener, decides the direction. The new count comes from the
			// displayed text, so "12" becomes 13 on up and 11 on down. It is also written into the
			// post so that later header builds show it.
			if (owner.isUpVoting) {
				owner.sendCommentUp();
				owner.upImageView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
				owner.upImageView.startAnimation(
						AnimationUtils.loadAnimation(owner.context, R.anim.interaction_anim_comment_up));
				int newCount = Integer.valueOf(owner.upCountView.getText().toString().trim()) + 1;
				owner.upCountView.setText(newCount + "");
				owner.upCountView.setTextColor(owner.context.getResources().getColor(R.color.yellow));
				owner.post.setUpCount(newCount + "");
				owner.post.setThumbsUp(true);
				owner.notifyDataSetChanged();
			} else {
				owner.sendCommentDown();
				owner.upImageView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
				int newCount = Integer.valueOf(owner.upCountView.getText().toString().trim()) - 1;
				owner.upCountView.setText(newCount + "");
				owner.upCountView.setTextColor(owner.context.getResources().getColor(R.color.gray));
				owner.post.setUpCount(newCount + "");
				owner.post.setThumbsUp(false);
				owner.notifyDataSetChanged();
			}
			owner.canVote = true;
			break;

		default:
			// 未知异常处理
			owner.toastHelper.showShortToast("未知异常");
			break;
		}
		// Returning false lets Handler's own handleMessage run after this callback.
		return false;
	}
}
