/*
 * Click handler tied to a TeamOwnerAdapter. Whatever view is clicked, it shows the same short
 * toast through the owner's toastHelper.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

// 匿名发布时提示不允许查看个人信息
final class AnonymousInfoClickListener implements View.OnClickListener {
	final TeamOwnerAdapter owner;

	AnonymousInfoClickListener(TeamOwnerAdapter ownerArg) { owner = ownerArg; }

	public final void onClick(View v) {
		owner.toastHelper.showShortToast("该用户匿名发布,不允许查看个人信息");
	}
}
