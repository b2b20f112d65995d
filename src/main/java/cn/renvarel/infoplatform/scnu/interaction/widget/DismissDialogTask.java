/*
 * Runnable that VoiceRecorder posts 350 ms after a finger lift to close the recording dialog,
 * skipping the dismiss when it is no longer showing.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

final class DismissDialogTask implements Runnable
{
	final VoiceRecorder recorder;
	DismissDialogTask(VoiceRecorder recorder)
	{
		super();
		this.recorder = recorder;
	}
    @Override
    public final void run()
    {
        if (recorder.recordDialog.isShowing()) {
			recorder.recordDialog.dismiss();
		}
    }
}
