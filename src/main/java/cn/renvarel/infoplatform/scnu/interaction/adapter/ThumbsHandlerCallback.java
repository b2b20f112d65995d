/*
 * Applies the result of a thumbs-up request to OwnerDetailAdapter on the handler's thread. A
 * network-failure message only shows a toast. A success flips the icon, adjusts the count shown in
 * the view and stored in the KnowledgeItem, and broadcasts the change.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.renvarel.infoplatform.scnu.R;

/**
 * thumbs up or down callback
 */
final class ThumbsHandlerCallback implements Handler.Callback {
	final OwnerDetailAdapter owner;

	ThumbsHandlerCallback(OwnerDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Network-failure message: a toast only, with no change to the count or the icon.
		case 70:
			owner.toaster3.showShortToast("当前网络信号不佳");
			owner.ready = true;
			break;
		case 71:
			// Example: count text "12" becomes "13" when thumbedUp is true and "11" otherwise; the
			// new value goes to both the view and knowledgeItem so the rebuilt header matches.
			if (owner.thumbedUp) {
				owner.thumbIconView
						.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
				// load animation
				Animation animation = AnimationUtils.loadAnimation(
						owner.context, R.anim.interaction_anim_comment_up);
				owner.thumbIconView.startAnimation(animation);
				int currentValue = Integer.valueOf(
						owner.thumbCountView.getText().toString().trim())
						.intValue() + 1;
				owner.thumbCountView.setText(currentValue + "");
				owner.thumbCountView.setTextColor(owner.context.getResources()
						.getColor(R.color.yellow));
				owner.knowledgeItem.setUpCount(currentValue + "");
				owner.knowledgeItem.setUp(true);
				owner.notifyDataSetChanged();
				// The broadcast lets the list that opened this screen update its row.
				owner.sendCommentUp();
			} else {
				owner.thumbIconView
						.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
				int currentValue = Integer.valueOf(
						owner.thumbCountView.getText().toString().trim())
						.intValue() - 1;
				owner.thumbCountView.setText(currentValue + "");
				owner.thumbCountView.setTextColor(owner.context.getResources()
						.getColor(R.color.gray));
				owner.knowledgeItem.setUpCount(currentValue + "");
				owner.knowledgeItem.setUp(false);
				owner.notifyDataSetChanged();
				owner.sendCommentDown();
			}
			owner.ready = true;
			break;
		default:
			owner.toaster3.showShortToast("未知异常");
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
}
