/*
 * Handles a thumbs-up tap in one of two modes, picked by constructor. With a LifeAdapter it works
 * on that adapter's vote fields; with a MajorTopicAdapter it defers to onMajorClick, which repeats
 * the same steps on that adapter's fields with kind "major". Each path clears the ready flag,
 * saves the tapped views and position, starts a CommentPostThread with "up" or "down", and stores
 * the direction in voteUp.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

/**
 * Sends a thumbs-up or a cancel for one life row (or one major row). The voteReady flag means
 * only one request is pending across the whole adapter.
 */
final class VoteClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;

  /**
   * Each constructor sets one of adapter and majorAdapter and nulls the other; onClick picks the
   * path by testing majorAdapter.
   */
  final MajorTopicAdapter majorAdapter;

  VoteClickListener(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
    majorAdapter = null;
  }

    VoteClickListener(MajorTopicAdapter majorTopicAdapter, int i) {
        majorAdapter = majorTopicAdapter;
        position = i;
        adapter = null;
    }

  @Override
  public void onClick(View v) {
    if (majorAdapter != null) {
      onMajorClick(v);
      return;
    }
    // 可以点赞
    if (adapter.voteReady) {
      // Cleared before any work, so further taps on this or any other row are ignored until
      // HandlerCallback sets it true on message 70 or 71.
      adapter.voteReady = false;
      // v is the row's vote layout, so these lookups find that row's count and icon.
      // HandlerCallback later edits them directly.
      TextView countView = (TextView) v.findViewById(R.id.tv_module_detail_life_item_up_count);
      ImageView thumbView = (ImageView) v.findViewById(R.id.iv_module_detail_life_item_up_image);
      adapter.voteCountView = countView;
      adapter.voteIconView = thumbView;
      adapter.votePosition = position;
      // 点赞
      if (!adapter.items.get(position).isUp()) {
        if (adapter.voteThread == null || !adapter.voteThread.isAlive()) {
          adapter.voteThread = new CommentPostThread("life", adapter.items.get(position).getId(),
              adapter.userId, adapter.userToken, "up", adapter.callbackHandler);
          adapter.voteThread.start();
          // When the handler runs on the same UI thread as this click, its message is handled only
          // after onClick returns, so voteUp is already in place.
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

    /**
     * Uses MajorTopicAdapter's canVote, countView, upImageView, countPosition and postThread, and
     * passes userNo and nickname where the life path passes userId and userToken.
     */
    private void onMajorClick(View v) {
        if (majorAdapter.canVote) {
            majorAdapter.canVote = false;
            TextView countView = (TextView) v.findViewById(R.id
                    .tv_module_detail_major_item_up_count);
            ImageView upImageView = (ImageView) v.findViewById(R.id
                    .iv_module_detail_major_item_up_image);
            majorAdapter.countView = countView;
            majorAdapter.upImageView = upImageView;
            majorAdapter.countPosition = position;
            if (!((MajorItem) majorAdapter.items.get(position)).isUp()) {
                if (majorAdapter.postThread == null || !majorAdapter.postThread.isAlive()) {
                    majorAdapter.postThread = new CommentPostThread("major",
                            ((MajorItem) majorAdapter.items.get(position)).getId(), majorAdapter.userNo, majorAdapter
                            .nickname, "up", majorAdapter.handler);
                    majorAdapter.postThread.start();
                    majorAdapter.voteUp = true;
                }
            } else {
                if (majorAdapter.postThread == null || !majorAdapter.postThread.isAlive()) {
                    majorAdapter.postThread = new CommentPostThread("major",
                            ((MajorItem) majorAdapter.items.get(position)).getId(), majorAdapter.userNo, majorAdapter
                            .nickname, "down", majorAdapter.handler);
                    majorAdapter.postThread.start();
                    majorAdapter.voteUp = false;
                }
            }
        }
    }
}
