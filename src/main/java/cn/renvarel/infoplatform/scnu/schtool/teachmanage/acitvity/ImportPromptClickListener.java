/*
 * Positive-button listener for the import prompt, bound to one TeachManageTimeTable.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.content.DialogInterface;

/**
 * Confirms the import prompt: shows the loading dialog, then runs the timetable task.
 */
final class ImportPromptClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ImportPromptClickListener(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Message 4 is only queued, so it is handled after this callback returns, while the task
        // below starts at once.
        table.handler.sendMessage(table.handler.obtainMessage(4));
        TeachManageTimeTable.startTimetableTask(table);
    }

    final TeachManageTimeTable table;
}
