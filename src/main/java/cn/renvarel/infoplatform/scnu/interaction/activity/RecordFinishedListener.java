package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.interaction.widget.OnRecordFinishedListener;

/**
 * 录音完成事件
 * 
 */
final class RecordFinishedListener implements OnRecordFinishedListener {

	final ItemDetailBaseActivity activity;

	RecordFinishedListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecordFinished(String voiceFilePath, String voiceDuration) {
		// Forwards the recorder's path and duration unchanged to the subclass.
		activity.onVoiceRecorded(voiceFilePath, voiceDuration);
	}
}
