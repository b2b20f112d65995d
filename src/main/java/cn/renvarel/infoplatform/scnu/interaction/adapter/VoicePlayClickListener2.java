/*
 * Toggles voice playback for a comment row, using the player, animation and flag held on the
 * adapter, so every row shares one player. Starting prepares the clip's URL, registers the
 * prepared and completion listeners and runs the icon animation; stopping, or the completion
 * listener, tears all of that down.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

import java.io.IOException;

/**
 * voice icon click listener
 */
final class VoicePlayClickListener2 implements View.OnClickListener {
	final BaseDetailAdapter adapter;
	private final String voiceUrl;

	VoicePlayClickListener2(BaseDetailAdapter adapter, String url) {
		this.adapter = adapter;
		this.voiceUrl = url;
	}

	@Override
	public final void onClick(View v) {
		// The flag toggles before any work; a failed prepare turns it back off below.
		adapter.voicePlaying = !adapter.voicePlaying;
		// v is the clicked voice layout, so the icon is looked up inside that row.
		ImageView voiceAnimatedIcon = (ImageView) v
				.findViewById(R.id.iv_item_detail_normal_item_voice_animation);
		// The animated drawable is set as the background first, so getBackground below returns it
		// as an AnimationDrawable.
		voiceAnimatedIcon.setBackgroundResource(R.drawable.interaction_anim_voice_playing);
		if (adapter.voicePlaying) {
			adapter.toaster.showShortToast("开始播放语音");
			if (adapter.voiceAnimation == null) {
				adapter.voiceAnimation = (AnimationDrawable) voiceAnimatedIcon
						.getBackground();
			}
			if (adapter.mediaPlayer == null) {
				adapter.mediaPlayer = new MediaPlayer();
			}
			boolean prepared = false;
			try {
				// reset lets a player left over from an earlier clip or a failed attempt accept a
				// new data source.
				adapter.mediaPlayer.reset();
				adapter.mediaPlayer.setDataSource(voiceUrl);
				// prepare blocks until the source is ready or throws; start() is called from
				// VoicePreparedListener3 when the player reports it is prepared.
				adapter.mediaPlayer.prepare();
				adapter.mediaPlayer
						.setOnPreparedListener(new VoicePreparedListener3(
								this));
				adapter.mediaPlayer
						.setOnCompletionListener(new VoiceCompletionListener3(
								this, voiceAnimatedIcon));
				prepared = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On any caught failure the flag, animation and icon are reset; the player object is
			// kept and reset on the next try.
			if (!prepared) {
				adapter.voicePlaying = false;
				adapter.voiceAnimation = null;
				adapter.toaster.showShortToast("语音播放失败");
				voiceAnimatedIcon.setBackgroundResource(0);
				return;
			}
			// Clearing the foreground image lets the animated background show through.
			voiceAnimatedIcon.setImageDrawable(null);
			adapter.voiceAnimation.start();
		} else {
			// Stop branch: the flag has just turned false, so the animation and player are torn
			// down and the static icon is restored.
			adapter.toaster.showShortToast("停止播放语音");
			if (adapter.voiceAnimation != null) {
				adapter.voiceAnimation.stop();
				adapter.voiceAnimation = null;
			}
			if (adapter.mediaPlayer != null) {
				adapter.mediaPlayer.release();
				adapter.mediaPlayer = null;
			}
			voiceAnimatedIcon.setBackgroundResource(0);
			voiceAnimatedIcon
					.setImageResource(R.drawable.interaction_ic_voice_playing_3);
		}
	}
}
