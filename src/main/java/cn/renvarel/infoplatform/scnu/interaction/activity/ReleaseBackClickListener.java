/*
 * Click listener for the release screen that routes any click to the activity's onBackPressed, the
 * same path as the system back key.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class ReleaseBackClickListener
    implements android.view.View.OnClickListener
{
    final ReleaseSubjectActivity activity;

    ReleaseBackClickListener(ReleaseSubjectActivity releasesubjectactivity)
    {
        super();
        activity = releasesubjectactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
