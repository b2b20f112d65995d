/*
 * Sends an up or down vote for one knowledge item through a CommentPostThread of kind "know". It
 * uses KnowledgeListAdapter's ready flag to ignore repeat taps. Before the thread starts, it
 * records the row's count view, thumb view and position on the adapter.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread;

final class KnowledgeVoteClickListener2 implements View.OnClickListener {
   final KnowledgeListAdapter adapter;
  private final int position;

  KnowledgeVoteClickListener2(KnowledgeListAdapter kla, int position) {
    adapter = kla;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // ready is cleared as soon as a tap is accepted, so later taps on any row of this adapter do
    // nothing until it is set true again.
    if (adapter.ready) {
      adapter.ready = false;
      TextView countView = (TextView) v.findViewById(R.id.tv_module_detail_knowledge_item_up_count);
      ImageView thumbView = (ImageView) v.findViewById(R.id.iv_module_detail_knowledge_item_up_image);
      adapter.countView = countView;
      adapter.thumbView = thumbView;
      adapter.position = position;
      // 点赞
      if (!((KnowledgeItem) adapter.items.get(position)).isUp()) {
        // A new thread starts only if none exists or the last one has finished. liked records the
        // direction chosen: true for "up", false for "down".
        if (adapter.dataLoader == null || !adapter.dataLoader.isAlive()) {
          adapter.dataLoader = new CommentPostThread("know", ((KnowledgeItem) adapter.items.get(position)).getId(),
              adapter.keyword, adapter.userNo, "up", adapter.handler);
          adapter.dataLoader.start();
          adapter.liked = true;
        }
      } else {
        if (adapter.dataLoader == null || !adapter.dataLoader.isAlive()) {
          adapter.dataLoader = new CommentPostThread("know", ((KnowledgeItem) adapter.items.get(position)).getId(),
              adapter.keyword, adapter.userNo, "down", adapter.handler);
          adapter.dataLoader.start();
          adapter.liked = false;
        }
      }
    }
  }
}
