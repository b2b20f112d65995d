/*
 * Click listener on the submit control that starts posting by calling the activity's submitRelease
 * on any click of its bound view.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class ReleaseSubmitClickListener
    implements android.view.View.OnClickListener
{
    final ReleaseSubjectActivity activity;

    ReleaseSubmitClickListener(ReleaseSubjectActivity releasesubjectactivity)
    {
        super();
        activity = releasesubjectactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.submitRelease();
    }
}
