/*
 * On pull-to-refresh, lets BriefAllActivity prepare, resets pageNum to 0 so loading starts again
 * from page 0, then loads articles.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.RefreshCallback;

final class BriefAllRefreshListener implements RefreshCallback {
    final BriefAllActivity f;

    BriefAllRefreshListener(BriefAllActivity beget) {
        this.f = beget;
    }

    @Override
    public final void onRefresh() {
        f.prepareRefresh();
        f.pageNum = 0;
        f.loadArticles();
    }
}
