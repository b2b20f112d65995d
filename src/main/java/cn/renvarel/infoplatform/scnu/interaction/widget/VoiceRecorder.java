/*
 * Button that records microphone audio while it is held. A press sets state to 1, prepares a
 * MediaRecorder for voiceFilePath, shows a dialog and starts an AmplitudeThread. That thread adds
 * 0.2 s per 200 ms tick and posts messages that RecorderMessageCallback turns into the volume
 * icon, the elapsed time and the timeout. Lifting the finger sets state to 2, stops the recorder
 * and, if at least minDuration seconds passed, passes the path and whole seconds to the listener.
 * state, amplitude, voiceDuration and the dialog views are package fields shared with these
 * helpers.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

import java.io.IOException;

public class VoiceRecorder extends Button {

	private MediaRecorder mediaRecorder;
	private AmplitudeThread recordThread;
	private Vibrator vibrator;
	private String voiceFilePath;

	/**
	 * In seconds; shorter recordings show "时间太短" and are not passed to the listener.
	 */
	private static int minDuration = 1;
	/**
	 * In seconds; AmplitudeThread posts a timeout once voiceDuration reaches it, and a value of 0
	 * removes the limit.
	 */
	static int maxDuration = 60;
	
	private RecordFinishedListener recordListener;
	
	public VoiceRecorder(Context context) {
		super(context);
		init(context);
	}
	
	public VoiceRecorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VoiceRecorder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		setText("按住 说话");
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * stop() can throw a RuntimeException, for example when the recorder never started. It is
	 * caught so that release() and clearing the field still happen.
	 */
	final void releaseRecorder() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	// get amplitude of voice
	final double getAmplitude() {
		// MediaRecorder reports the peak since the last call. With no recorder, after an empty
		// path or a failed prepare, this returns 0 and the lowest volume icon shows.
		if (mediaRecorder != null) {
			return (mediaRecorder.getMaxAmplitude());
		} else {
			return 0;
		}
	}
	
	public float getVoiceDuration() {
		return this.voiceDuration;
	}

	double amplitude;
	/**
	 * Set to 0 before the first press, 1 while held, and 2 after a lift or timeout;
	 * AmplitudeThread loops only while it is 1.
	 */
	int state = 0;
	/**
	 * In seconds, advanced by AmplitudeThread on its own thread and reset to 0 here on lift and by
	 * the timeout handler.
	 */
	float voiceDuration = 0f;

	/**
	 * The Handler binds to the Looper of the thread that builds this view, so messages from
	 * AmplitudeThread are handled on that thread.
	 */
	Handler handler = new Handler(new RecorderMessageCallback(
			this));
	
	ImageView volumeImage;
	TextView timeText;
	Dialog recordDialog;
	//define the volume bitmaps 
	int[] volumeIcons = new int[] {
			R.drawable.interaction_ic_recording_voice_1,
			R.drawable.interaction_ic_recording_voice_2,
			R.drawable.interaction_ic_recording_voice_3,
			R.drawable.interaction_ic_recording_voice_4,
			R.drawable.interaction_ic_recording_voice_5,
			R.drawable.interaction_ic_recording_voice_6,
			R.drawable.interaction_ic_recording_voice_7};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A repeated down while state is 1 is ignored, so no second recorder or dialog is
			// opened.
			if (state != 1) {
				setText("松开 结束");
				state = 1;
				// check if the voice file's path is available
				if (TextUtils.isEmpty(voiceFilePath)) {
					// The dialog and timer still run without a path, but nothing is recorded and
					// getAmplitude returns 0.
					Toast.makeText(getContext(), "请先设置路径", Toast.LENGTH_LONG)
							.show();
				} else {
					// prepare recorder
					if (mediaRecorder == null) {
						// releaseRecorder and a failed prepare both clear the field, so a new
						// recorder is usually built on each press.
						mediaRecorder = new MediaRecorder();
					}

					mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					// set voice format
					mediaRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					// set voice encoder
					mediaRecorder
							.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					// set voice's encoding bitrate
					mediaRecorder.setAudioEncodingBitRate(55);

					// set recorded file's path
					mediaRecorder.setOutputFile(voiceFilePath);
					// A failed prepare is logged and the recorder is freed instead of started.
					boolean prepared = false;
					try {
						mediaRecorder.prepare();
						prepared = true;
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (prepared) {
						// vibrate for 55 milliseconds , telling user start recording
						vibrator.vibrate(55);
						mediaRecorder.start();
					} else {
						// After a failed prepare, the recorder is released and cleared so that the
						// next press builds a new one.
						mediaRecorder.release();
						mediaRecorder = null;
					}

				}

				// A new dialog and views are built on each press, and the handler and
				// DismissDialogTask act on whichever ones these fields hold last.
				recordDialog = new Dialog(getContext(), R.style.interaction_voice_dialog_style);
				LinearLayout layout = new LinearLayout(getContext());
				layout.setPadding(20, 20, 20, 20);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER);
				layout.setBackgroundResource(R.drawable.interaction_ic_voice_recorder_bg);

				volumeImage = new ImageView(getContext());
				volumeImage.setImageResource(R.drawable.interaction_ic_recording_voice_1);

				timeText = new TextView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 8, 0, 0);
				timeText.setLayoutParams(params);
				timeText.setTextColor(Color.WHITE);

				layout.addView(volumeImage);
				layout.addView(timeText);

				recordDialog.setContentView(layout);

				recordDialog.show();

				timeText.setText("0\"");

				// If the thread from an earlier press has not left its loop yet, it sees state
				// back at 1 and keeps counting, so no second thread starts.
				if (recordThread == null || !recordThread.isAlive()) {
					recordThread = new AmplitudeThread(this);
					recordThread.start();
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// After a timeout, state is already 2, so the lift does nothing and the listener is
			// not called.
			if (state == 1) {
				setText("按住 说话");
				state = 2;

				releaseRecorder();

				amplitude = 0;
				// For example, a 0.8 s hold (four ticks) is below minDuration 1 and shows the
				// too-short text, while a 1.4 s hold is reported as "1".
				if (voiceDuration < minDuration) {
					timeText.setText("时间太短");
					state = 2;
				} else {
					setText("按住 说话");
					state = 2;

					// 录音成功，调用回调方法
					if (this.recordListener != null) {
						// The duration is passed as whole seconds, truncated, in a string.
						this.recordListener.onRecordFinished(voiceFilePath, String.valueOf((int) voiceDuration));
					}

				}

				// Reset here so the next press counts from 0.
				voiceDuration = 0;
				// The dialog, including the "too short" text, stays on screen for 350 ms before
				// DismissDialogTask closes it.
				handler.postDelayed(new DismissDialogTask(this), 350);
			}

			break;
		}
		// The Button's own touch handling still runs for every event, and its result is returned.
		return super.onTouchEvent(event);
	}

	public void setOnRecordFinishedListenter(RecordFinishedListener listener) {
		this.recordListener = listener;
	}

	/**
	 * Must be set before a press; otherwise the press only shows a Toast and records nothing.
	 */
	public void setVoiceFilePath(String path) {
		this.voiceFilePath = path;
	}
}
