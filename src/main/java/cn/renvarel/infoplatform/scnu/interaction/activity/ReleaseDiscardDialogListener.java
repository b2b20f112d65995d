/*
 * Dialog button listener that discards the recorded voice: it deletes the voice path, clears
 * hasVoice so release skips the voice upload, and brings the recorder back in place of the
 * added-voice layout.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.interaction.image.FileUtils;

final class ReleaseDiscardDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final ReleaseSubjectActivity activity;

    ReleaseDiscardDialogListener(ReleaseSubjectActivity releasesubjectactivity)
    {
        super();
        activity = releasesubjectactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        FileUtils.deleteRecursively(activity.imagePathProvider.getVoicePath());
        activity.hasVoice = false;
        // 8 is View.GONE and 0 is View.VISIBLE; each check makes its change a no-op when the view
        // is already in the wanted state.
        if (activity.voiceRecorder.getVisibility() == 8)
            activity.voiceRecorder.setVisibility(0);
        if (activity.afterAddVoiceLayout.getVisibility() == 0)
            activity.afterAddVoiceLayout.setVisibility(8);
    }
}
