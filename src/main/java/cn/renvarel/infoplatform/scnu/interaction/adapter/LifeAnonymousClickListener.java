/*
 * Click handler for an anonymous life-type post's avatar: it only shows a short toast, through
 * toaster2, saying personal information cannot be viewed.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 当“生活”类型匿名发布时，点击头像提示不允许查看个人信息
 * 
 */
final class LifeAnonymousClickListener implements View.OnClickListener {
    final OwnerLifeAdapter owner;

    LifeAnonymousClickListener(final OwnerLifeAdapter owner) {
	this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
	// 不查看个人信息
	owner.toaster2.showShortToast("该用户匿名发布,不允许查看个人信息");
    }
}
