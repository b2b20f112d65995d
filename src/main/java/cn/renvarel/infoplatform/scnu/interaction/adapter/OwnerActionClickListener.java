/*
 * Click handler for a knowledge-type post's avatar: it opens the personal information of the user
 * whose id the adapter's knowledge item holds.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * 当“知识”类型，点击时查看楼主的个人信息
 * 
 */
final class OwnerActionClickListener implements View.OnClickListener {
    final OwnerDetailAdapter host;

    OwnerActionClickListener(final OwnerDetailAdapter host) {
	this.host = host;
    }

    @Override
    public final void onClick(final View v) {
	// 查看个人信息
	InteractionUtils.openPersonalInformation(host.getContext(),
		host.knowledgeItem.getUserId());
    }
}
