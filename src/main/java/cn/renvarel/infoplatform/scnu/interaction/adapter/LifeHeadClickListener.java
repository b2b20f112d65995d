/*
 * Opens the poster's profile for the item at the bound position, read from the adapter's list at
 * click time. LifeAdapter attaches it to head images when isMineList is set.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class LifeHeadClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;

  LifeHeadClickListener(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    InteractionUtils.openPersonalInformation(adapter.context, adapter.items.get(position).getUserId());
  }
}
