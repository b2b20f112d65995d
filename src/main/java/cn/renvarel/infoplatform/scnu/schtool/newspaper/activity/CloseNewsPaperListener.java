/*
 * Click handler that closes the newspaper screen: NewsPaperActivity attaches it to its left title
 * button, and each click calls finish on that activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.view.View;

final class CloseNewsPaperListener implements android.view.View.OnClickListener
{
    final NewsPaperActivity activity;

    CloseNewsPaperListener(NewsPaperActivity newspaperactivity)
    {
        super();
        activity = newspaperactivity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
