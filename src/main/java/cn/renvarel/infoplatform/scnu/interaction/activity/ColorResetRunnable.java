/*
 * Runnable that sets both given text views back to the activity's gray colour resource; because it
 * changes views it has to run on the UI thread, for example when posted to a Handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

final class ColorResetRunnable implements Runnable
{
    final ModuleTeamActivity activity;

    private final TextView firstTextView;
    private final TextView secondTextView;

    ColorResetRunnable(ModuleTeamActivity moduleteamactivity, TextView tv1, TextView tv2)
    {
        super();

        activity = moduleteamactivity;

        firstTextView = tv1;
        secondTextView = tv2;
    }

    @Override
    public final void run()
    {
        firstTextView.setTextColor(activity.getResources().getColor(R.color.gray));
        secondTextView.setTextColor(activity.getResources().getColor(R.color.gray));
    }
}
