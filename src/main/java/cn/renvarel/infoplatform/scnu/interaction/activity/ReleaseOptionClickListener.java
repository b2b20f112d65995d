/*
 * Click listener that opens the release screen's options by calling the activity's showOptions on
 * any click of its bound view.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class ReleaseOptionClickListener
    implements android.view.View.OnClickListener
{
    final ReleaseSubjectActivity activity;

    ReleaseOptionClickListener(ReleaseSubjectActivity releasesubjectactivity)
    {
        super();
        activity = releasesubjectactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showOptions();
    }
}
