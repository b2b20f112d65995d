package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * Clicking a tag only shows a toast. No search is started here.
 */
final class TagClickListener implements View.OnClickListener {
    final MajorTopicAdapter adapter;

    TagClickListener(MajorTopicAdapter majorTopicAdapter) {
        adapter = majorTopicAdapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.toastHelper.showShortToast("开始搜索……");
    }
}
