/*
 * Tag click handler built from either a MajorOwnerAdapter or a MajorTopicAdapter. Each constructor
 * sets the other reference to null, and onClick picks which adapter shows the toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

	final MajorOwnerAdapter owner;
    final MajorTopicAdapter adapter;

	TagClickListener(MajorOwnerAdapter adapter) {
		this.owner = adapter;
		this.adapter = null;
	}

    TagClickListener(MajorTopicAdapter majorTopicAdapter) {
        adapter = majorTopicAdapter;
        owner = null;
    }

	@Override
	public void onClick(View view) {
		if (owner == null) {
        adapter.toastHelper.showShortToast("开始搜索……");
			return;
		}
		owner.showToast("开始搜索……");
	}
}
