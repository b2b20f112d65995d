package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * Used in the home list for posts that are not anonymous. Despite its name, it opens the poster's
 * profile by user id. Bound instead of MajorHeadClickListener for anonymous major items, it shows
 * only a toast.
 */
final class AnonymousHeadClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final int position;
    final MajorTopicAdapter majorAdapter;

  AnonymousHeadClickListener(final LifeAdapter lifeAdapter, final int position) {
    adapter = lifeAdapter;
    this.position = position;
    majorAdapter = null;
  }

    AnonymousHeadClickListener(MajorTopicAdapter majorTopicAdapter) {
        majorAdapter = majorTopicAdapter;
        adapter = null;
        position = -1;
    }

  @Override
  public void onClick(View v) {
    if (majorAdapter != null) {
        majorAdapter.toastHelper.showShortToast("该用户匿名发布,不允许查看个人信息");
        return;
    }
    InteractionUtils.openPersonalInformation(adapter.context, adapter.items.get(position).getUserId());
  }
}
