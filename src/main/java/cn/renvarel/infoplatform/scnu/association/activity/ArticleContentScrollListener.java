/*
 * Hides the bottom bar with the hide animation when content scrolls down by more than 30 units in
 * one step, and shows it with the show animation on an upward step of more than 30. barVisible
 * keeps either animation from replaying.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.association.view.ScrollListener;

final class ArticleContentScrollListener implements ScrollListener {
    final ArticleContentActivityNew f;

    ArticleContentScrollListener(ArticleContentActivityNew beget) {
        this.f = beget;
    }

    @Override
    public final void onScroll(int scrollY, int oldScrollY) {
        // For example, scrollY 200 after 150 gives +50 and hides a visible bar; a +20 step changes
        // nothing, and a later -40 brings the bar back.
        if (f.barVisible && scrollY - oldScrollY > 30) {
            f.bottomBar.startAnimation(f.hideAnimation);
            f.bottomBar.setVisibility(View.GONE);
            f.barVisible = false;
        } else if (!f.barVisible && scrollY - oldScrollY < -30) {
            f.bottomBar.startAnimation(f.showAnimation);
            f.bottomBar.setVisibility(View.VISIBLE);
            f.barVisible = true;
        }
    }
}
