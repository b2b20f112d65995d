/*
 * Click listener that starts public attention by calling the activity's onPublicAttentionClick on
 * any click of its bound view.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoOptionClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PersonalInfoOptionClickListener(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onPublicAttentionClick();
    }
}
