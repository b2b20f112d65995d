/*
 * Starts playback on the MediaPlayer that reports it is prepared, once VoicePlayClickListener2 has
 * registered this listener.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;

/**
 * voice's prepared listener
 */
final class VoicePreparedListener3 implements MediaPlayer.OnPreparedListener {
	final VoicePlayClickListener2 parent;

	VoicePreparedListener3(VoicePlayClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
