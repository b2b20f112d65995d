/*
 * Click listener that passes the activity and the list given at construction to
 * InteractionUtils.openGallery on any click of its bound view. The list is held by reference when
 * the listener is built.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class UserListClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    private final ArrayList list;

    UserListClickListener(PersonalInformationActivity personalinformationactivity, ArrayList arraylist)
    {
        super();
        activity = personalinformationactivity;
        list = arraylist;
    }

    @Override
    public final void onClick(View view)
    {
        InteractionUtils.openGallery(activity, list);
    }
}
