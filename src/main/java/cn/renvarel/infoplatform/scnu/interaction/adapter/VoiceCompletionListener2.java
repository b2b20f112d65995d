/*
 * Runs when the shared player finishes a clip. It stops and drops the adapter's animation,
 * releases and nulls the player, and puts the static voice icon back on the row's ImageView. It
 * also clears voicePlaying, so the next click on any voice row starts playback again instead of
 * stopping.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;

final class VoiceCompletionListener2 implements MediaPlayer.OnCompletionListener {
  final VoiceClickListener clickListener;
  private final ImageView animationView;

  VoiceCompletionListener2(final VoiceClickListener clickListener, final ImageView animationView) {
    this.clickListener = clickListener;
    this.animationView = animationView;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (clickListener.adapter.voiceAnimation != null) {
      clickListener.adapter.voiceAnimation.stop();
      clickListener.adapter.voiceAnimation = null;
    }
    if (clickListener.adapter.mediaPlayer != null) {
      clickListener.adapter.mediaPlayer.release();
      clickListener.adapter.mediaPlayer = null;
    }
    animationView.setBackgroundResource(0); // 清除动画背景
    animationView.setImageResource(R.drawable.interaction_ic_voice_playing_3);
    clickListener.adapter.voicePlaying = false;
  }
}
