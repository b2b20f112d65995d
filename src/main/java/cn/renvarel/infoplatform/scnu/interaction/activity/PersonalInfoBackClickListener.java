/*
 * Click listener that runs the PersonalInformationActivity's back behaviour on any click, the same
 * path as pressing the system back button.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoBackClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PersonalInfoBackClickListener(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
