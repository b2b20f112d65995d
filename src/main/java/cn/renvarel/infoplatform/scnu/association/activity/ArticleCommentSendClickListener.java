/*
 * Posts a comment on the shown article. It builds newComment locally from the trimmed input, the
 * article's ids and the current time, then starts ReleaseCommentTask with the activity's handler,
 * which processes the post's outcome.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.association.entity.ActivityCommentEntity;
import cn.renvarel.infoplatform.scnu.association.remote.ReleaseCommentTask;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

final class ArticleCommentSendClickListener implements View.OnClickListener {
    final ArticleCommentActivity f;

    ArticleCommentSendClickListener(ArticleCommentActivity beget) {
        this.f = beget;
    }

    @Override
    public final void onClick(View v) {
        // 1.获取内容并构建评论类
        String articleContent = f.commentEdit.getText().toString().trim();
        // newComment must be set before the task starts, because the handler's success path
        // inserts this same object at the top of the list.
        f.newComment = new ActivityCommentEntity();
        f.newComment.setContent(articleContent);
        f.newComment.setAssociationId(f.article.associationId);
        f.newComment.setArticleId(f.article.id);
        f.newComment.setTime(DateUtils.formatNow());

        new ReleaseCommentTask(f.handler, f.article.id,
                f.userInfo.account, f.userInfo.nickname, articleContent)
                .start();
    }
}
