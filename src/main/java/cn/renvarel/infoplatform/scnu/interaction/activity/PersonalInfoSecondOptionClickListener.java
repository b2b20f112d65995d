/*
 * Click listener that calls the activity's onCancelAttentionClick on any click;
 * PersonalInfoFourthOptionClickListener does the same, so both bound views cancel attention.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoSecondOptionClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PersonalInfoSecondOptionClickListener(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onCancelAttentionClick();
    }
}
