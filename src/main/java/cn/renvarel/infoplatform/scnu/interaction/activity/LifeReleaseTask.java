/*
 * Passes ReleaseTask the "life" field names, with the constructor's eleven values in the same
 * order, the given title included.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

/** Releases a life topic (no title field; an optional voice title). */
final class LifeReleaseTask extends ReleaseTask {

	LifeReleaseTask(ReleaseSubjectActivity activity, String userNo, String nickname, String sn,
			String title, String content, String voiceName, String phoneInfo, String anonymous,
			String imageFlag, String voiceFlag, String voiceLength, Handler handler) {
		// The positions must stay aligned: voice_name is sixth in both arrays, and moving one
		// entry shifts every later value onto the wrong name.
		super("life", new String[] { "user_no", "user_nickname", "life_sn", "title", "content",
				"voice_name", "phone_info", "is_anonymous", "is_exist_image", "is_exist_voice",
				"voice_length" }, new String[] { userNo, nickname, sn, title, content, voiceName,
				phoneInfo, anonymous, imageFlag, voiceFlag, voiceLength }, handler);
	}
}
