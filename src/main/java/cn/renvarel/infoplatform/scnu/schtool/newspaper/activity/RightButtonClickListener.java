/*
 * Click handler for the right title button of the news detail screen. It stores the activity but
 * does nothing on click.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.view.View;

final class RightButtonClickListener implements android.view.View.OnClickListener
{
    final NewsDetailActivity activity;

    RightButtonClickListener(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }
	@Override
	public final void onClick(View v) {
		// 右侧标题按钮暂无操作
	}
}
