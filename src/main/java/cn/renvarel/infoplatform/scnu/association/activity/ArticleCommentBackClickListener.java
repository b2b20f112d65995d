/*
 * Closes ArticleCommentActivity when its back control is clicked, by finishing the activity.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

final class ArticleCommentBackClickListener implements View.OnClickListener {
    final ArticleCommentActivity f;

    ArticleCommentBackClickListener(ArticleCommentActivity beget) {
        this.f = beget;
    }

    @Override
    public final void onClick(View v) {
        f.finish();
    }
}
