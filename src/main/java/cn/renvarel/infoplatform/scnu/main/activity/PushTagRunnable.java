/*
 * For a logged-in user, builds push tags from the cached user record and registers them with the
 * Baidu push service. When both stored push ids are present, it also posts the ids and the raw
 * fields to the server. Nothing happens for a logged-out user.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步推送标签
 * 
 */
final class PushTagRunnable implements Runnable {

	final HomeAty home;

	PushTagRunnable(HomeAty hm) {
		home = hm;
	}

	@Override
	public final void run() {
		// 已经登录读取个人信息
		if (MyApplication.getInstance().loggedIn) {

			// 获取个人信息
			ActivityRecord record = MyApplication.getInstance().getUserInfo();

			// Each non-blank field adds one tag, giving zero to five entries. Grade gets the
			// prefix "scnu" with no underscore; the others get "scnu_". Example: grade "12" and
			// academy "cs", with the rest blank, gives ["scnu12", "scnu_cs"].
			List<String> tags = new ArrayList<String>();
			// 添加标签
			String grade = record.grade.trim();
			if (!grade.equals("")) {
				String gradeTag = "scnu" + grade;
				tags.add(gradeTag);
			}
			String academy = record.academy.trim();
			if (!academy.equals("")) {
				String academyTag = "scnu_" + academy;
				tags.add(academyTag);
			}
			String major = record.major.trim();
			if (!major.equals("")) {
				String majorTag = "scnu_" + major;
				tags.add(majorTag);
			}
			String userClass = record.userClass.trim();
			if (!userClass.equals("")) {
				String classTag = "scnu_" + userClass;
				tags.add(classTag);
			}
			String gender = record.gender.trim();
			if (!gender.equals("")) {
				String genderTag = "scnu_" + gender;
				tags.add(genderTag);
			}

			// Called even with an empty list when every field is blank.
			PushManager.setTags(home.getApplicationContext(), tags);

			// 存储用户标签和推送id
			SharedPreferences pushPrefs = PreferenceManager.getDefaultSharedPreferences(home);
			// Ids are read from the default preferences; if either is empty or missing, the server
			// is not contacted.
			String pushUserId = pushPrefs.getString("id1", "");
			String pushChannelId = pushPrefs.getString("id2", "");
			if (!"".equals(pushUserId) && !"".equals(pushChannelId)) {
				// 创建通讯组件
				HttpClient client = new HttpClient();
				String[] postKeys = { "userNo", "push_user_id", "push_channel_id", "tag_grade", "tag_academy", "tag_major", "tag_userclass",
						"tag_gender" };
				// Values pair with postKeys by index, and the trimmed fields are sent without the
				// tag prefixes.
				String[] postValues = { record.account, pushUserId, pushChannelId, grade, academy, major, userClass, gender };
				client.post(postKeys, postValues, "http://infoplatform.example/index.php/users_c/baiduPushAdd");
			}
		}
	}
}
