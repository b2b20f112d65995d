/*
 * Handles vote results for MajorTopicAdapter on the Handler's thread. It first closes the loading
 * dialog. Code 70 shows a network toast, and code 71 applies the vote held in the adapter's
 * voteUp, countView, upImageView and countPosition fields to both the row and the item. Any other
 * code shows a generic error toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;

final class MajorTopicHandler implements Handler.Callback {
    final MajorTopicAdapter adapter;

    MajorTopicHandler(MajorTopicAdapter majorTopicAdapter) {
        adapter = majorTopicAdapter;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // This runs before the switch, so the dialog is closed whatever the code is.
        if (adapter.loadingDialog.isShowing()) {
            adapter.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 70:
                adapter.toastHelper.showShortToast("当前网络信号不佳");
                // Codes 70 and 71 re-enable voting, while the default branch leaves canVote as it
                // is.
                adapter.canVote = true;
                break;
            case 71:
                if (adapter.voteUp) {
                    TextView countView = adapter.countView;
                    ImageView upImageView = adapter.upImageView;
                    int position = adapter.countPosition;
                    upImageView.setBackgroundResource(R.drawable
                            .interaction_ic_thumbs_up_press);
                    upImageView.startAnimation(AnimationUtils.loadAnimation(adapter
                            .context, R.anim.interaction_anim_comment_up));
                    // The new count comes from the text on screen, not from the item, so "12"
                    // becomes 13 and 13 is written back to both.
                    int count = Integer.valueOf(countView.getText().toString().trim()) + 1;
                    countView.setText(count + "");
                    countView.setTextColor(adapter.context.getResources().getColor(R.color.yellow));
                    ((MajorItem) adapter.items.get(position)).setUpCount(count + "");
                    ((MajorItem) adapter.items.get(position)).setUp(true);
                    adapter.notifyDataSetChanged();
                } else {
                    TextView countView = adapter.countView;
                    ImageView upImageView = adapter.upImageView;
                    int position = adapter.countPosition;
                    upImageView.setBackgroundResource(R.drawable
                            .interaction_ic_thumbs_up);
                    // The same as the up branch but minus one, with the unpressed icon, gray text
                    // and the up flag cleared.
                    int count = Integer.valueOf(countView.getText().toString().trim()) - 1;
                    countView.setText(count + "");
                    countView.setTextColor(adapter.context.getResources().getColor(R.color.gray));
                    ((MajorItem) adapter.items.get(position)).setUpCount(count + "");
                    ((MajorItem) adapter.items.get(position)).setUp(false);
                    adapter.notifyDataSetChanged();
                }
                adapter.canVote = true;
                break;
            default:
                adapter.toastHelper.showShortToast("未知异常");
                break;
        }
        return false;
    }
}
