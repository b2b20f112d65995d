/*
 * Broadcast receiver that keeps ModuleTeamActivity's rows in step with changes made elsewhere:
 * each count action updates one adapter row chosen by the position extra, and the detail-list
 * action marks the list for a full reload and reloads without a dialog.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ModuleTeamUpdateReceiver extends BroadcastReceiver
{
    final ModuleTeamActivity activity;

    private ModuleTeamUpdateReceiver(ModuleTeamActivity moduleteamactivity)
    {
        super();
        activity = moduleteamactivity;
    }

    /**
     * The byte parameter is unused; it only selects this package-visible constructor over the
     * private one.
     */
    ModuleTeamUpdateReceiver(ModuleTeamActivity moduleteamactivity, byte byte0)
    {
        this(moduleteamactivity);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Defaults to -1 when the extra is missing, and that value is passed to the adapter
        // unchanged.
        int i = intent.getIntExtra("position", -1);
        String s = intent.getAction();
        // A count change for another list of the module leaves these rows alone.
        if (activity.isForOtherList(intent))
            return;
        if (s.equals("com.example.action.ACTION_UPDATE_READ_COUNT"))
            activity.adapter.incrementReadCount(i);
        else
        if (s.equals("com.example.action.ACTION_UPDATE_REPLY_COUNT"))
            activity.adapter.incrementCommentCount(i);
        else
        if (s.equals("com.example.action.ACTION_UPDATE_APPLY_COUNT"))
            activity.adapter.toggleAttendance(i, intent.getBooleanExtra("isUp", true));
        else
        if (s.equals("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST"))
        {
            activity.onReload();
            // Set before the reload so the handler clears the old rows when the new result
            // arrives.
            ModuleTeamActivity.needReload = true;
            ModuleTeamActivity.reloadWithoutDialog(activity);
        }
    }
}
