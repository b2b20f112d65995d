/*
 * Receives the recorder's callback and writes the result straight into the activity's fields and
 * views, swapping the recorder for the recorded-note layout.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.widget.RecordFinishedListener;

/**
 * A voice note recorded on the release form: it becomes the topic's voice (title), its length is
 * shown and sent with the text, and the recorder gives way to the recorded note.
 */
final class VoiceRecordFinishedListener implements RecordFinishedListener {

	final ReleaseSubjectActivity activity;

	VoiceRecordFinishedListener(ReleaseSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecordFinished(String fileName, String voiceDuration) {
		activity.hasVoice = true;
		activity.hasVoiceTitle = true;
		// Keeps only the text after the last '/', so "dir/a.amr" gives "a.amr"; a name with no '/'
		// is kept whole, since -1 + 1 is 0.
		activity.recordedVoiceName = fileName.substring(fileName.lastIndexOf('/') + 1);
		activity.voiceUrl = voiceDuration;
		activity.voiceDurationView.setText(voiceDuration + "\"");
		activity.voiceRecorder.setVisibility(View.GONE);
		activity.afterAddVoiceLayout.setVisibility(View.VISIBLE);
	}
}
