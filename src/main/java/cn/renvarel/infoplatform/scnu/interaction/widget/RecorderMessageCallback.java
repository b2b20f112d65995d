/*
 * Handler callback that does VoiceRecorder's UI work for the messages AmplitudeThread sends. A
 * what of 0 ends a timed-out recording, 1 picks a volume icon from the last amplitude, and 2 shows
 * the elapsed whole seconds.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.os.Handler;
import android.os.Message;

final class RecorderMessageCallback implements Handler.Callback
{
	final VoiceRecorder recorder;
	
	RecorderMessageCallback(VoiceRecorder recorder)
	{
		super();
		this.recorder = recorder;
	}
    @Override
    public final boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0: // recording time out
            	// The thread can queue several timeout messages before it sees the new state; the
            	// state == 1 guard makes every one after the first do nothing.
            	if (recorder.state == 1)
                {
            		recorder.state = 2;
            		if (recorder.recordDialog.isShowing()) {
            			recorder.recordDialog.dismiss();
            		}
            		// release the recorder
            		recorder.releaseRecorder();
            		recorder.amplitude = 0;
            		// With state now 2, the finger-lift branch in VoiceRecorder is skipped, so a
            		// timed-out recording never reaches the RecordFinishedListener.
            		recorder.voiceDuration = 0;
                }
                break;
            case 1: //update the volume bitmap
            	// Bands double from 400 to 12800 and give seven ranges for the seven icons; for
            	// example, an amplitude of 1000 falls in [800, 1600) and shows volumeIcons[2].
            	if (recorder.amplitude < 400) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[0]);
    			}else if (recorder.amplitude >= 400 && recorder.amplitude < 800) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[1]);
    			}else if (recorder.amplitude >= 800 && recorder.amplitude < 1600) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[2]);
    			}else if (recorder.amplitude >= 1600 && recorder.amplitude < 3200) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[3]);
    			}else if (recorder.amplitude >= 3200 && recorder.amplitude < 6400) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[4]);
    			}else if (recorder.amplitude >= 6400 && recorder.amplitude < 12800) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[5]);
    			}else if (recorder.amplitude >= 12800) {
    				recorder.volumeImage.setImageResource(recorder.volumeIcons[6]);
    			}
                break;
            case 2: // refresh the displayed duration
            	// The cast truncates, so 5.8 seconds shows as 5".
            	recorder.timeText.setText((int) recorder.voiceDuration + "\"");
                break;
            default:
                break;

        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // the plain Handler built in VoiceRecorder.
        return false;
    }
}
