package cn.renvarel.infoplatform.scnu.interaction.widget;

/**
 * Background loop that counts duration, samples amplitude and posts UI updates while state is 1.
 */
final class AmplitudeThread extends Thread
{
	final VoiceRecorder recorder;
	AmplitudeThread(VoiceRecorder recorder)
	{
		super();
		this.recorder = recorder;
	}

    @Override
    public final void run()
    {
        super.run();
        int count = 0;
        while ((recorder.state == 1))
        {
        	//check whether maximum duration has been exceeded 
        	if (!((recorder.voiceDuration >= VoiceRecorder.maxDuration) && (VoiceRecorder.maxDuration != 0)))
            {
                try
                {
                	//sleep for 200 milliseconds before next time to check
                	Thread.sleep(200);
                	                	
                	// Each tick adds 0.2 s, so 60 s is reached after 300 ticks; time spent outside
                	// sleep is not counted.
                	recorder.voiceDuration = (float) (recorder.voiceDuration + 0.2);
                	
                    count++;
                    //refresh the displayed duration every sixth tick
                    if (count == 6)
                    {
                        recorder.handler.sendEmptyMessage(2);
                        count = 0;
                    }
                    
                    //if state is recording, retrieve the sound amplitude and update the volume bitmap 
                    if (recorder.state == 1)
                    {
                    	recorder.amplitude = recorder.getAmplitude();
                    	recorder.handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        	//recording time out, stop recording and dismiss dialog
            else
            {
            	// Sent without sleeping; the loop repeats until the handler sets state to 2.
            	recorder.handler.sendEmptyMessage(0);
            }
        }
    }
}
