/*
 * Passes the recorder widget's file path and duration straight to the activity's abstract
 * onVoiceRecorded. The widget interface has the same simple name, so it is named in full.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;


/**
 * 录音完成事件
 * 
 */
final class RecordFinishedListener implements cn.renvarel.infoplatform.scnu.interaction.widget.RecordFinishedListener {

	final ItemDetailBaseActivity activity;

	RecordFinishedListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecordFinished(String voiceFilePath, String voiceDuration) {
		activity.onVoiceRecorded(voiceFilePath, voiceDuration);
	}
}
