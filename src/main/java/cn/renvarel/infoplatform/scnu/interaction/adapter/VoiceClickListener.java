/*
 * Toggles voice playback for one row's clip, keeping the player, frame animation and playing flag
 * on LifeAdapter so one player serves all rows. When a click turns the flag on, it resets the
 * shared player, points it at the URL, prepares it and starts the animation. When a click turns
 * the flag off, it stops both, releases them and restores the static icon.
 * VoiceCompletionListener2 does the same teardown when a clip ends.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

import java.io.IOException;

final class VoiceClickListener implements View.OnClickListener {
  final LifeAdapter adapter;
  private final String voice;

  VoiceClickListener(final LifeAdapter lifeAdapter, final String voice) {
    adapter = lifeAdapter;
    this.voice = voice;
  }

  @Override
  public void onClick(View v) {
    // The flag is adapter-wide, so tapping a second row while a clip plays takes the stop branch
    // and releases the shared player.
    adapter.voicePlaying = !adapter.voicePlaying;
    ImageView animationView = (ImageView) v.findViewById(R.id.iv_module_detail_life_item_voice_animation);
    animationView.setBackgroundResource(R.drawable.interaction_anim_voice_playing);
    if (adapter.voicePlaying) {
      adapter.toaster.showShortToast("开始播放语音");
      // The animation is taken from the background just set, but only when none is held; stopping
      // sets it back to null.
      if (adapter.voiceAnimation == null) {
        adapter.voiceAnimation = (AnimationDrawable) animationView.getBackground();
      }
      if (adapter.mediaPlayer == null) {
        adapter.mediaPlayer = new MediaPlayer();
      }
      try {
        // reset returns a reused player to its idle state, so setDataSource can take the new URL.
        adapter.mediaPlayer.reset();
        adapter.mediaPlayer.setDataSource(voice);
        adapter.mediaPlayer.prepare();
        adapter.mediaPlayer.setOnPreparedListener(new VoicePreparedListener2(this));
        adapter.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener2(this,animationView));
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      animationView.setImageDrawable(null); // 清除前景图，显示背景动画
      adapter.voiceAnimation.start();
    } else {
      adapter.toaster.showShortToast("停止播放语音");
      if (adapter.voiceAnimation != null) {
        adapter.voiceAnimation.stop();
        adapter.voiceAnimation = null;
      }
      if (adapter.mediaPlayer != null) {
        adapter.mediaPlayer.release();
        adapter.mediaPlayer = null;
      }
      animationView.setBackgroundResource(0); // 清除动画背景
      animationView.setImageResource(R.drawable.interaction_ic_voice_playing_3);
    }
  }
}
