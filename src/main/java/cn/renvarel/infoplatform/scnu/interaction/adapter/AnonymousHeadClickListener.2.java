package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

/**
 * Bound instead of MajorHeadClickListener for anonymous items, and shows only a toast.
 */
final class AnonymousHeadClickListener implements View.OnClickListener {
    final MajorTopicAdapter adapter;

    AnonymousHeadClickListener(MajorTopicAdapter majorTopicAdapter) {
        adapter = majorTopicAdapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.toastHelper.showShortToast("该用户匿名发布,不允许查看个人信息");
    }
}
