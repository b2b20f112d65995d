package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Refresh button on the ad board detail screen; the whole action is shareBoard on the activity.
 */
final class BoardRefreshClickListener
    implements android.view.View.OnClickListener
{

    final ShowADBoardDetailActivity activity;

    BoardRefreshClickListener(ShowADBoardDetailActivity showadboarddetailactivity)
    {
        activity = showadboarddetailactivity;
    }

    public final void onClick(View view)
    {
        ShowADBoardDetailActivity.shareBoard(activity);
    }
}
