/*
 * Click handler that ends the news detail screen: NewsDetailActivity attaches it to its left title
 * button, and each click calls finish on that activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.view.View;

/**
 * 关闭新闻详情的监听类。
 */
final class CloseNewsDetailListener implements android.view.View.OnClickListener
{
    final NewsDetailActivity activity;

    CloseNewsDetailListener(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
