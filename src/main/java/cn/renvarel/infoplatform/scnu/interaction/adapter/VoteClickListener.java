package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

/**
 * Sends a thumbs-up or a cancel for one life row. The voteReady flag means only one request is
 * pending across the whole adapter.
 */
final class VoteClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;

  VoteClickListener(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // 可以点赞
    if (adapter.voteReady) {
      adapter.voteReady = false;
      TextView countView = (TextView) v.findViewById(R.id.tv_module_detail_life_item_up_count);
      ImageView thumbView = (ImageView) v.findViewById(R.id.iv_module_detail_life_item_up_image);
      adapter.voteCountView = countView;
      adapter.voteIconView = thumbView;
      // HandlerCallback reads these fields later, so they must be set before the thread starts.
      adapter.votePosition = position;
      // 点赞
      if (!adapter.items.get(position).isUp()) {
        if (adapter.voteThread == null || !adapter.voteThread.isAlive()) {
          adapter.voteThread = new CommentPostThread("life", adapter.items.get(position).getId(),
              adapter.userId, adapter.userToken, "up", adapter.callbackHandler);
          adapter.voteThread.start();
          // Set after start(), voteUp tells the callback which direction to apply. The callback
          // runs on the handler thread, so it reads the updated value.
          adapter.voteUp = true;
        }
      } else {
        // 取消赞
        if (adapter.voteThread == null || !adapter.voteThread.isAlive()) {
          adapter.voteThread = new CommentPostThread("life", adapter.items.get(position).getId(),
              adapter.userId, adapter.userToken, "down", adapter.callbackHandler);
          adapter.voteThread.start();
          adapter.voteUp = false;
        }
      }
    }
  }
}
