/*
 * Supplies ReleaseTask with the "major" field names paired with the constructor's ten values; the
 * tags are sent under im_type.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

/** Releases a major topic with its tags. */
final class MajorReleaseTask extends ReleaseTask {

	MajorReleaseTask(ReleaseSubjectActivity activity, String userNo, String nickname, String sn,
			String title, String tags, String content, String anonymous, String imageFlag,
			String voiceFlag, String voiceLength, Handler handler) {
		// Both arrays hold ten entries and are matched by index, so their order must stay
		// identical.
		super("major", new String[] { "user_no", "user_nickname", "major_sn", "title", "im_type",
				"content", "is_anonymous", "is_exist_image", "is_exist_voice", "voice_length" },
				new String[] { userNo, nickname, sn, title, tags, content, anonymous, imageFlag,
						voiceFlag, voiceLength }, handler);
	}
}
