/*
 * Opens the article content screen for the banner page this listener was created for, passing that
 * page's Article.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.association.activity.ArticleContentActivityNew;

import java.io.Serializable;

final class BannerClickListener implements View.OnClickListener
{
    private final int position;
    /**
     * items is read at click time, so the Article sent is whatever items holds at this position
     * then. It must be Serializable for the cast.
     */
    final TopArticleAdapter adapter;

    BannerClickListener(final TopArticleAdapter adapter, final int position)
    {
        this.adapter = adapter;
        // 获取被点击的ImageView在容器ViewPager中的索引
        this.position = position;
    }

    @Override
    public final void onClick(final View v)
    {
        // 跳转到文章内容页面的Intent
        Intent intent = new Intent(adapter.context, ArticleContentActivityNew.class);
        // Needed because the activity is started from the application context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 向Intent中传递Article对象
        intent.putExtra("article", ((Serializable) adapter.items.get(position)));
        // 启动Intent
        adapter.context.getApplicationContext().startActivity(intent);
    }
}
