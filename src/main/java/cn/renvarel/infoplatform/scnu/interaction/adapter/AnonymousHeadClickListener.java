package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Used in the home list for posts that are not anonymous. Despite its name, it opens the poster's
 * profile by user id.
 */
final class AnonymousHeadClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;

  AnonymousHeadClickListener(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    InteractionUtils.openPersonalInformation(adapter.context, adapter.items.get(position).getUserId());
  }
}
