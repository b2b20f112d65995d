/*
 * Caches the child views of one LifeAdapter row. getView fills it when inflating a row, keeps it
 * as the row's tag and reads it back on reuse.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LifeViewHolder {
 final LifeAdapter adapter;

  LifeViewHolder(final LifeAdapter lifeAdapter) {
    adapter = lifeAdapter;
  }

  ImageView headImage;
  TextView userName;
  ImageView verifyImage;
  TextView releaseTime;
  TextView title;
  RelativeLayout voiceLayout;
  TextView voiceDuration;
  TextView content;
  LinearLayout thumbnailLayout;
  /**
   * Rebuilt on each bind to the length of the item's thumbnail list; left as it was when the item
   * has none.
   */
  ImageView[] thumbnails;
  TextView locationView;
  ImageView phoneIcon;
  TextView phoneText;
  LinearLayout voteLayout;
  ImageView voteIconView;
  TextView voteCountView;
  TextView readCountView;
}
