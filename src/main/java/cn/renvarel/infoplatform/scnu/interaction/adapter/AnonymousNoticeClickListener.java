/*
 * Shows a short toast saying the post is anonymous and the poster's profile can't be viewed;
 * LifeAdapter binds it to anonymous head images on the home list.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class AnonymousNoticeClickListener implements View.OnClickListener {
  final LifeAdapter adapter;

  AnonymousNoticeClickListener(final LifeAdapter lifeAdapter) {
    this.adapter = lifeAdapter;
  }

  @Override
  public void onClick(View v) {
    adapter.toaster.showShortToast("该用户匿名发布,不允许查看个人信息");
  }
}
