/*
 * Toggles voice playback for the header's voice row, sharing one MediaPlayer and one
 * AnimationDrawable through OwnerLifeAdapter fields. Starting resets the player to the stored URL,
 * prepares it, attaches the prepared and completion listeners and starts the speaker animation.
 * Stopping releases both and restores the static icon.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

import java.io.IOException;

/**
 * 点击播放语音的事件监听器
 * 
 */
final class VoicePlayClickListener implements View.OnClickListener {
    final OwnerLifeAdapter owner;
    private final String url;

    VoicePlayClickListener(final OwnerLifeAdapter owner, final String url) {
	this.owner = owner;
	this.url = url;
    }

    @Override
    public final void onClick(final View v) {
	// 播放或停止播放
	owner.voicePlaying = !owner.voicePlaying;
	final ImageView voiceAnimation = (ImageView) v
		.findViewById(R.id.iv_item_detail_owner_life_item_voice_animation);
	// The animated background is set on every click so that getBackground below returns the
	// AnimationDrawable; the stop branch clears it again.
	voiceAnimation.setBackgroundResource(R.drawable.interaction_anim_voice_playing);
	if (owner.voicePlaying) {
	    owner.showToast("开始播放语音");
	    // An animation the adapter already holds is reused rather than taken from this view.
	    if (owner.voiceAnimation == null) {
		owner.voiceAnimation = (AnimationDrawable) voiceAnimation.getBackground();
	    }
	    if (owner.mediaPlayer == null) {
		owner.mediaPlayer = new MediaPlayer();
	    }
	    // Errors while setting up the player are only printed; the lines after the try block still
	    // run, so the animation starts either way.
	    try {
		owner.mediaPlayer.reset();
		owner.mediaPlayer.setDataSource(url);
		owner.mediaPlayer.prepare();
		owner.mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
		owner.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, voiceAnimation));
	    } catch (final IllegalArgumentException e) {
		e.printStackTrace();
	    } catch (final SecurityException e) {
		e.printStackTrace();
	    } catch (final IllegalStateException e) {
		e.printStackTrace();
	    } catch (final IOException e) {
		e.printStackTrace();
	    }
	    // Clearing the foreground image lets the animated background show through.
	    voiceAnimation.setImageDrawable(null);
	    owner.voiceAnimation.start();
	} else {
	    owner.showToast("停止播放语音");
	    if (owner.voiceAnimation != null) {
		owner.voiceAnimation.stop();
		owner.voiceAnimation = null;
	    }
	    if (owner.mediaPlayer != null) {
		owner.mediaPlayer.release();
		owner.mediaPlayer = null;
	    }
	    voiceAnimation.setBackgroundResource(0);
	    voiceAnimation.setImageResource(R.drawable.interaction_ic_voice_playing_3);
	}
    }
}
