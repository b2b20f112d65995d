/*
 * Fixes the "know" field names for ReleaseTask and lines the constructor's arguments up with them.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

/** Releases a knowledge question with its tags and the app and system versions. */
final class KnowReleaseTask extends ReleaseTask {

	KnowReleaseTask(ReleaseSubjectActivity activity, String userNo, String nickname, String sn,
			String title, String tags, String content, String softwareInfo, String phoneInfo,
			String anonymous, String imageFlag, String voiceFlag, String voiceLength, Handler handler) {
		// names and values are parallel arrays matched by index, twelve entries each, so a new
		// field must be added at the same position in both.
		super("know", new String[] { "user_no", "user_nickname", "know_sn", "title", "ik_type",
				"content", "software_info", "phone_info", "is_anonymous", "is_exist_image",
				"is_exist_voice", "voice_length" }, new String[] { userNo, nickname, sn, title, tags,
				content, softwareInfo, phoneInfo, anonymous, imageFlag, voiceFlag, voiceLength },
				handler);
	}
}
