/*
 * Click handler that only shows a short "start searching" toast through the adapter's showToast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * 点击时提示开始搜索
 * 
 */
final class SearchClickListener implements View.OnClickListener {
    final OwnerDetailAdapter host;

    SearchClickListener(final OwnerDetailAdapter host) {
	this.host = host;
    }

    @Override
    public final void onClick(final View v) {
	host.showToast("开始搜索……");
    }
}
