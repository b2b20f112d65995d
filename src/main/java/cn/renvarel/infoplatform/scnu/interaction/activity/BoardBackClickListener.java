package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * Back button on the ad board detail screen: runs setShareInProgress on the activity first, then the
 * normal back handling.
 */
final class BoardBackClickListener
    implements android.view.View.OnClickListener
{

    final ShowADBoardDetailActivity activity;

    BoardBackClickListener(ShowADBoardDetailActivity showadboarddetailactivity)
    {
        activity = showadboarddetailactivity;
    }

    public final void onClick(View view)
    {
        ShowADBoardDetailActivity.setShareInProgress(activity);
        activity.onBackPressed();
    }
}
