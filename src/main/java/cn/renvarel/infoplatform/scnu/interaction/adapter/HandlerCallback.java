/*
 * Handles messages on LifeAdapter's callbackHandler after a vote request. It closes the loading
 * dialog first. On 71 it applies the direction in voteUp to the saved icon and count views and to
 * the item at votePosition. On 70 it shows a network toast. In both of these cases it sets
 * voteReady back, so VoteClickListener accepts taps again.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.renvarel.infoplatform.scnu.R;

final class HandlerCallback implements Handler.Callback {
  final LifeAdapter adapter;

  HandlerCallback(final LifeAdapter lifeAdapter) {
    adapter = lifeAdapter;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // The dialog is closed before the switch, so it goes away on 71, on 70 and on any other code.
    if (adapter.loadingDialog.isShowing()) {
      adapter.loadingDialog.dismiss();
    }
    switch (msg.what) {
    case 71:
      // 发送成功
      if (adapter.voteUp) {
        // 第一次点赞
        adapter.voteIconView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up_press);
        Animation scaleAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.interaction_anim_comment_up);
        adapter.voteIconView.startAnimation(scaleAnim);
        // The new count comes from the text on screen. With voteUp true, "12" becomes 13, the icon
        // turns pressed, the count turns yellow, and the item gets upCount "13" with isUp true.
        // The else branch takes "13" back to 12 and draws it in gray.
        int count = Integer.valueOf(adapter.voteCountView.getText().toString().trim());
        count++;
        adapter.voteCountView.setText(count + "");
        adapter.voteCountView.setTextColor(adapter.context.getResources().getColor(R.color.yellow));
        adapter.items.get(adapter.votePosition).setUpCount(count + "");
        adapter.items.get(adapter.votePosition).setUp(true);
        adapter.notifyDataSetChanged();
      } else {
        // 取消赞
        adapter.voteIconView.setBackgroundResource(R.drawable.interaction_ic_thumbs_up);
        int count = Integer.valueOf(adapter.voteCountView.getText().toString().trim());
        count--;
        adapter.voteCountView.setText(count + "");
        adapter.voteCountView.setTextColor(adapter.context.getResources().getColor(R.color.gray));
        adapter.items.get(adapter.votePosition).setUpCount(count + "");
        adapter.items.get(adapter.votePosition).setUp(false);
        adapter.notifyDataSetChanged();
      }
      adapter.voteReady = true;
      break;
    case 70:
      adapter.toaster.showShortToast("当前网络信号不佳");
      adapter.voteReady = true;
      break;
    default:
      adapter.toaster.showShortToast("未知异常");
      break;
    }
    // Returning false lets the Handler's own handleMessage run as well, which does nothing for a
    // plain Handler.
    return false;
  }
}
