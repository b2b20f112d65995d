/*
 * Cleans up when a voice clip finishes. It stops and drops the adapter's shared animation,
 * releases the shared MediaPlayer and restores the static icon on the view captured at play time.
 * It also clears voicePlaying so the next click starts playback again.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 播放结束事件监听器
 * 
 */
final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener owner;
    private final ImageView voiceAnimation;

    VoiceCompletionListener(final VoicePlayClickListener owner,
	    final ImageView voiceAnimation) {
	this.owner = owner;
	this.voiceAnimation = voiceAnimation;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
	if (owner.owner.voiceAnimation != null) {
	    owner.owner.voiceAnimation.stop();
	    owner.owner.voiceAnimation = null;
	}
	if (owner.owner.mediaPlayer != null) {
	    owner.owner.mediaPlayer.release();
	    owner.owner.mediaPlayer = null;
	}
	// Clearing the background removes the animation drawable before the static icon is set.
	voiceAnimation.setBackgroundResource(0);
	voiceAnimation.setImageResource(R.drawable.interaction_ic_voice_playing_3);
	owner.owner.voicePlaying = false;
    }
}
