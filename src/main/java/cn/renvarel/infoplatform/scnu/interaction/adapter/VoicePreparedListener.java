/*
 * Starts playback once the MediaPlayer reports it is prepared; VoicePlayClickListener attaches it
 * to the shared player it sets up.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;

/**
 * 播放准备事件监听器
 * 
 */
final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final VoicePlayClickListener voicePlayer;

    VoicePreparedListener(final VoicePlayClickListener voicePlayer) {
	this.voicePlayer = voicePlayer;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
	mp.start();
    }
}
