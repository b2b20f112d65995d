/*
 * Opens or closes the bottom image bar when the add-image button is tapped, using the activity's
 * shared bottomVisible flag to choose. A true flag opens the image bar, hides the voice bar and
 * hides the keyboard.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * 添加图片单击监听器
 * 
 */
final class AddImageClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	AddImageClickListener(ItemDetailBaseActivity itemdetailbaseactivity) {
		activity = itemdetailbaseactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.bottomVisible) {
			if (activity.voiceBar.isShown()) {
				activity.voiceBar.setVisibility(View.GONE);
			}
			activity.imageBar.setVisibility(View.VISIBLE);
			activity.hideInputMethod(null);
			// Clearing the flag makes the next tap take the else branch, which closes the image
			// bar unless the voice bar has been shown since.
			activity.bottomVisible = false;
		} else {
			// If the voice bar is showing, the tap swaps it for the image bar instead of closing
			// it.
			if (activity.voiceBar.isShown()) {
				activity.voiceBar.setVisibility(View.GONE);
				activity.imageBar.setVisibility(View.VISIBLE);
			} else {
				activity.imageBar.setVisibility(View.GONE);
			}
			activity.bottomVisible = true;
		}
	}
}
