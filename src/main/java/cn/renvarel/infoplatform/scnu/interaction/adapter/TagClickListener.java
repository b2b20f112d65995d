package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * Each tag click only shows a toast; no search is run here.
 */
final class TagClickListener implements View.OnClickListener {

	final MajorOwnerAdapter owner;

	TagClickListener(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		owner.showToast("开始搜索……");
	}
}
