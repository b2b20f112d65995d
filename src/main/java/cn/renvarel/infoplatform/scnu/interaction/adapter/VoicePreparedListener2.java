/*
 * Starts the player it is handed once MediaPlayer reports it prepared; VoiceClickListener
 * registers it on the shared player.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.media.MediaPlayer;

final class VoicePreparedListener2 implements MediaPlayer.OnPreparedListener {
  final VoiceClickListener clickListener;

  VoicePreparedListener2(VoiceClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();
  }
}
