/*
 * Handles a click on an anonymous poster's avatar by only showing a short toast, through the
 * adapter's toaster, saying the profile cannot be viewed.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class AnonymousPostClickListener implements View.OnClickListener {

	final TeamDetailAdapter adapter;

	AnonymousPostClickListener(TeamDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.toaster.showShortToast("该用户匿名发布,不允许查看个人信息");
	}
}
