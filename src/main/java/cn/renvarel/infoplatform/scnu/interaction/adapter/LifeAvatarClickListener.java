/*
 * Click handler for a non-anonymous life-type post's avatar: it opens the personal information of
 * the user whose id the adapter's item holds, using the adapter's context.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * 当“生活”类型，点击头像时查看个人信息
 * 
 */
final class LifeAvatarClickListener implements View.OnClickListener {
    final OwnerLifeAdapter owner;

    LifeAvatarClickListener(final OwnerLifeAdapter owner) {
	this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
	// 查看个人信息
	InteractionUtils.openPersonalInformation(owner.getContext(),
		owner.item.getUserId());
    }
}
