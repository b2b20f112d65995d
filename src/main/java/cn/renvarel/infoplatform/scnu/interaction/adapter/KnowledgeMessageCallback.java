/*
 * Handler callback for KnowledgeListAdapter's vote requests. It first closes the loading dialog,
 * then acts on the message code using state the adapter holds. Code 70 shows a poor-network toast.
 * Code 71 sets the thumb icon and count to match adapter.liked and writes the new count into the
 * item at adapter.position. Any other code shows an unknown-error toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.renvarel.infoplatform.scnu.R;

final class KnowledgeMessageCallback implements Handler.Callback{
	final KnowledgeListAdapter adapter;
	KnowledgeMessageCallback(KnowledgeListAdapter adapter){
		this.adapter = adapter;
	}
	public boolean handleMessage(Message msg) {
		if (adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 70:
			adapter.toastHelper.showShortToast("当前网络信号不佳");
			adapter.ready = true;
			break;
		case 71: {
			if (adapter.liked) {
				adapter.thumbView
						.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
				Animation animation = AnimationUtils.loadAnimation(
						adapter.context, R.anim.interaction_anim_comment_up);
				adapter.thumbView.startAnimation(animation);

				// The new count comes from the on-screen text, not the item, e.g. "4" becomes "5"
				// and is then saved to the item as "5".
				int incVote = Integer.valueOf(
						adapter.countView.getText().toString().trim()) + 1;
				adapter.countView.setText(incVote + "");
				adapter.countView.setTextColor(adapter.context.getResources().getColor(
						R.color.yellow));

				adapter.items.get(adapter.position).setUpCount(
						incVote + "");
				adapter.items.get(adapter.position).setLiked(
						true);

				adapter.notifyDataSetChanged();
			} else {
				adapter.thumbView
						.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
				int decVote = Integer.valueOf(
						adapter.countView.getText().toString().trim()) - 1;
				adapter.countView.setText(decVote + "");
				adapter.countView.setTextColor(adapter.context.getResources().getColor(
						R.color.gray));

				adapter.items.get(adapter.position).setUpCount(
						decVote + "");
				adapter.items.get(adapter.position).setLiked(
						false);

				adapter.notifyDataSetChanged();
			}

			adapter.ready = true;
		}
			break;

		// Unlike the two codes above, this branch leaves adapter.ready unchanged.
		default:
			adapter.toastHelper.showShortToast("未知异常");
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
}
