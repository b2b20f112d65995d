package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

final class VoteClickListener implements View.OnClickListener {
    final MajorTopicAdapter adapter;
    private final int position;

    VoteClickListener(MajorTopicAdapter majorTopicAdapter, int i) {
        adapter = majorTopicAdapter;
        position = i;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while a vote is pending, and canVote is cleared before the request
        // starts.
        if (adapter.canVote) {
            adapter.canVote = false;
            // v is the up layout, so these lookups find the count and icon inside the clicked row.
            TextView countView = (TextView) v.findViewById(R.id
                    .tv_module_detail_major_item_up_count);
            ImageView upImageView = (ImageView) v.findViewById(R.id
                    .iv_module_detail_major_item_up_image);
            adapter.countView = countView;
            adapter.upImageView = upImageView;
            adapter.countPosition = position;
            // The item's isUp state picks the request: "up" if not yet voted, "down" otherwise.
            if (!((MajorItem) adapter.items.get(position)).isUp()) {
                // If a previous thread is still alive, no request starts and canVote stays false.
                // Voting then stays blocked until that thread's handler message resets it.
                if (adapter.postThread == null || !adapter.postThread.isAlive()) {
                    adapter.postThread = new CommentPostThread("major",
                            ((MajorItem) adapter.items.get(position)).getId(), adapter.userNo, adapter
                            .nickname, "up", adapter.handler);
                    adapter.postThread.start();
                    adapter.voteUp = true;
                }
            } else {
                if (adapter.postThread == null || !adapter.postThread.isAlive()) {
                    adapter.postThread = new CommentPostThread("major",
                            ((MajorItem) adapter.items.get(position)).getId(), adapter.userNo, adapter
                            .nickname, "down", adapter.handler);
                    adapter.postThread.start();
                    adapter.voteUp = false;
                }
            }
        }
    }
}
