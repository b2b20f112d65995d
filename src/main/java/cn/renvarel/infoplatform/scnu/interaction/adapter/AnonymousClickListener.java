/*
 * Click handler for an anonymous post's avatar: it only shows a short toast, through the adapter's
 * toaster3, saying the poster's personal information cannot be viewed.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 匿名发布时，点击提示不允许查看个人信息
 * 
 */
final class AnonymousClickListener implements View.OnClickListener {
    final OwnerDetailAdapter host;

    AnonymousClickListener(final OwnerDetailAdapter host) {
	this.host = host;
    }

    @Override
    public final void onClick(final View v) {
	// 不查看个人信息
	host.toaster3.showShortToast("该用户匿名发布,不允许查看个人信息");
    }
}
