/*
 * Fixes the category to "team" and lays out the form's field names and their values for
 * ReleaseTask to post.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

/** Releases a team topic: its time, place and head-count. */
final class TeamReleaseTask extends ReleaseTask {

	TeamReleaseTask(ReleaseSubjectActivity activity, String userNo, String nickname, String sn,
			String title, String content, String endTime, String address, String limitCount,
			String anonymous, String imageFlag, String voiceFlag, String voiceLength, Handler handler) {
		// The two arrays pair by position, twelve entries each, so a new field must go into the
		// same slot of both.
		super("team", new String[] { "user_no", "user_nickname", "team_sn", "title", "content",
				"end_time", "hold_addr", "limit_count", "is_anonymous", "is_exist_image",
				"is_exist_voice", "voice_length" }, new String[] { userNo, nickname, sn, title,
				content, endTime, address, limitCount, anonymous, imageFlag, voiceFlag, voiceLength },
				handler);
	}
}
