/*
 * Click listener that opens private messaging only when the stored relation code allows it.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class PrivateMessageClickListener
    implements android.view.View.OnClickListener
{
    final PersonalInformationActivity activity;

    PrivateMessageClickListener(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Relation 0 or 3 only shows a toast asking for public attention first, and any other code
        // proceeds; relation must be non-null here or equals throws.
        if (activity.relation.equals("0") || activity.relation.equals("3"))
            activity.toastHelper.showToast("\u8981\u5148\u516C\u5F00\u5173\u6CE8,\u624D\u80FD\u79C1\u4FE1\u54DF");
        else
            activity.onPrivateMessageClick();
    }
}
