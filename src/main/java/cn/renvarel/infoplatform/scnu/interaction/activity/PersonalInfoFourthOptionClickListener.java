/*
 * Click listener that calls the activity's onCancelAttentionClick on any click, the same action as
 * PersonalInfoSecondOptionClickListener, so both options cancel attention.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoFourthOptionClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PersonalInfoFourthOptionClickListener(PersonalInformationActivity personalinformationactivity)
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
