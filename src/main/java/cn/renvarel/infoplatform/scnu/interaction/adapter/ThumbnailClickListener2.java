/*
 * Opens the gallery with the full getPictures list of the item at the bound position, whichever
 * thumbnail was tapped. The list is read from the adapter at click time.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class ThumbnailClickListener2 implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;

  ThumbnailClickListener2(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    ArrayList<String> pictures = adapter.items.get(position).getPictures();
    InteractionUtils.openGallery(adapter.context, pictures);
  }
}
