/*
 * Click listener that starts private attention by calling the activity's onPrivateAttentionClick
 * on any click of its bound view.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoThirdOptionClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PersonalInfoThirdOptionClickListener(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onPrivateAttentionClick();
    }
}
