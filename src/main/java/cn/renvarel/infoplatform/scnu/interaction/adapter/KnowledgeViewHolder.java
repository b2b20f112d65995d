/*
 * Caches the child views of one KnowledgeListAdapter row, in the same form as LifeViewHolder, with
 * a reference back to the owning adapter.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class KnowledgeViewHolder {
   final KnowledgeListAdapter adapter;

  KnowledgeViewHolder(final KnowledgeListAdapter kla) {
    adapter = kla;
  }

  ImageView headImage;
  TextView userName;
  ImageView verifyImage;
  TextView releaseTime;
  TextView title;
  /**
   * Arrays hold one view per tag or thumbnail slot of the row.
   */
  TextView[] tagViews;
  LinearLayout thumbnailLayout;
  ImageView[] thumbnails;
  LinearLayout voiceLayout;
  LinearLayout phoneLayout;
  ImageView phoneIcon;
  TextView phoneText;
  LinearLayout voteLayout;
  ImageView voteIconView;
  TextView voteCountView;
  TextView readCount;
  TextView locationView;
  TextView subtitle;
}
