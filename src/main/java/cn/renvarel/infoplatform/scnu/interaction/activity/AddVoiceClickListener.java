/*
 * Switches the reply bar between voice and text input on each tap, flipping the activity's shared
 * voiceMode flag and then showing the matching controls. In voice mode the text field and release
 * button are hidden and the recorder is shown; text mode reverses this. The button's background is
 * swapped so it offers the other mode.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 添加语音单击监听器
 * 
 */
final class AddVoiceClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	AddVoiceClickListener(ItemDetailBaseActivity itemdetailbaseactivity) {
		activity = itemdetailbaseactivity;
	}

	@Override
	public final void onClick(View view) {
		// The flag is flipped before the test, so the branch taken is the new mode.
		activity.voiceMode = !activity.voiceMode;
		if (activity.voiceMode) {
			if (activity.inputEdit.getVisibility() == View.VISIBLE) {
				activity.inputEdit.setVisibility(View.GONE);
			}
			activity.voiceRecorder.setVisibility(View.VISIBLE);
			if (activity.releaseButton.getVisibility() == View.VISIBLE) {
				activity.releaseButton.setVisibility(View.GONE);
			}
			activity.addVoiceButton
					.setBackgroundResource(R.drawable.interaction_ic_add_text);
		} else {
			if (activity.inputEdit.getVisibility() == View.GONE) {
				activity.inputEdit.setVisibility(View.VISIBLE);
			}
			activity.voiceRecorder.setVisibility(View.GONE);
			if (activity.releaseButton.getVisibility() == View.GONE) {
				activity.releaseButton.setVisibility(View.VISIBLE);
			}
			activity.addVoiceButton
					.setBackgroundResource(R.drawable.interaction_ic_add_voice);
		}
	}
}
