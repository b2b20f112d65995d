/*
 * When a clip finishes, stops the shared animation, releases and clears the adapter's player,
 * restores the static voice icon and clears the playing flag, so the next click on any row starts
 * from scratch. It mirrors the stop branch of VoicePlayClickListener2 but shows no toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

/**
 * voice's completion listener
 */
final class VoiceCompletionListener3 implements
		MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener2 parent;
	private final ImageView voiceIcon;

	VoiceCompletionListener3(VoicePlayClickListener2 parent, ImageView voiceIcon) {
		this.parent = parent;
		this.voiceIcon = voiceIcon;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (parent.adapter.voiceAnimation != null) {
			parent.adapter.voiceAnimation.stop();
			parent.adapter.voiceAnimation = null;
		}
		if (parent.adapter.mediaPlayer != null) {
			parent.adapter.mediaPlayer.release();
			parent.adapter.mediaPlayer = null;
		}
		// Clearing the background removes the animation drawable before the static image is set
		// back.
		voiceIcon.setBackgroundResource(0);
		voiceIcon
				.setImageResource(R.drawable.interaction_ic_voice_playing_3);
		parent.adapter.voicePlaying = false;
	}
}
