/*
 * Dialog button listener that deletes the team item at the stored position by starting a
 * DeleteInterThread, whose result codes reach the activity's handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;

final class TeamLoadClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final ModuleTeamActivity activity;

    private final int position;

    TeamLoadClickListener(ModuleTeamActivity moduleteamactivity, int i)
    {
        super();
        activity = moduleteamactivity;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Only one delete thread runs at a time: a click while the previous one is alive is
        // ignored, and the dialog is shown only when a new thread starts.
        if (activity.loaderCallback == null || !activity.loaderCallback.isAlive())
        {
            activity.loaderCallback = new DeleteInterThread("team", ((ModuleTeamItem)activity.topics.get(position)).getItemId(), activity.getUserNo(), position, activity.handler);
            activity.loaderCallback.start();
            activity.loadingDialog3.show();
        }
    }
}
