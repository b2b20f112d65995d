/*
 * Click listener placed on an anonymous poster's avatar in MajorOwnerAdapter: it shows a short
 * toast instead of opening a profile.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class AnonymousClickListener2 implements View.OnClickListener {

	final MajorOwnerAdapter owner;

	AnonymousClickListener2(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		owner.toastHelper.showShortToast("该用户匿名发布,不允许查看个人信息");
	}
}
