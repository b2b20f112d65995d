/*
 * Click listener that closes the help screen it was built with by calling finish on it, whichever
 * view was clicked.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.view.View;

final class HelpBackListener
    implements android.view.View.OnClickListener
{

    HelpBackListener(TeachManageScore_help teachmanagescore_help)
    {
        help = teachmanagescore_help;
    }

    public final void onClick(View view)
    {
        help.finish();
    }

    final TeachManageScore_help help;
}
