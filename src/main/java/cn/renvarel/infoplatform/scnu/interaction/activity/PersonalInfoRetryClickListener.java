/*
 * Retry listener set by PersonalInfoHandler on the loading layout after a failed load; a click
 * reloads the activity reached through that handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PersonalInfoRetryClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInfoHandler handler;

    PersonalInfoRetryClickListener(PersonalInfoHandler personalinfohandler)
    {
        super();
        handler = personalinfohandler;
    }

    @Override
    public final void onClick(View view)
    {
        PersonalInformationActivity.reload(handler.activity);
    }
}
