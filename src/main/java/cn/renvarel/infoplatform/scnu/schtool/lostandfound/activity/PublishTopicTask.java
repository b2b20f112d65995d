/*
 * Runs the first step of publishing. It reads the lost/found radio choice, builds a random
 * 20-digit serial into owner.imagePaths, sets an image flag from the image list, and posts all
 * fields with the user's account and nickname. A "RIGHT" reply sends 406 when images exist, so
 * PublishHandler starts uploads keyed by that serial, or 401 when there are none. Any other reply
 * sends 999.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.util.Random;

final class PublishTopicTask implements Runnable {
	final LafPublishAty owner;

	PublishTopicTask(LafPublishAty aty) {
		owner = aty;
	}

	@Override
	public final void run() {
		// If neither radio button is checked, defaultType keeps its earlier value.
		int radioId = owner.typeGroup.getCheckedRadioButtonId();
		if (radioId == R.id.rb_laf_add_topic_found) {
			owner.defaultType = "2";
		} else if (radioId == R.id.rb_laf_add_topic_lost) {
			owner.defaultType = "1";
		}
		
		owner.imagePaths = new StringBuilder();
		Random random = new Random();
		// nextInt(124) yields char codes 0 to 123. Only the ten codes for '0' to '9' pass the
		// match, so about one draw in twelve is kept, and the loop repeats until exactly 20 digits
		// are collected.
		while (owner.imagePaths.toString().length() < 20) {
			// 随机取字符，只保留数字，凑满20位编号
			String unit = new StringBuilder().append((char) random.nextInt(124)).toString();
			if (unit.matches("[0-9]")) {
				owner.imagePaths.append(unit);
			}
		}
		// existImage is "1" when one or more images are queued and "0" otherwise. This flag also
		// decides whether 406 or 401 follows a successful post.
		if (owner.imagePathList.size() > 0) {
			owner.flagStatus = "1";
		} else {
			owner.flagStatus = "0";
		}
		Log.i("laf", LafPublishAty.logTag + "lafSn--" + owner.imagePaths.toString() + "|" + 
								"laftype--" + owner.defaultType + "|" + 
								"laftitle--" + owner.summary + "|" + 
								"lafcontent--" + owner.detail + "|" + 
								"existiamge--" + owner.flagStatus);
		ActivityRecord userInfo = MyApplication.getInstance().getUserInfo();
		HttpClient client = new HttpClient();
		String result = client
				.post(new String[] { "userNo",
						"userNickname", "lafSN", "lafType",
						"lafTitle", "lafContent", "existImage" },
						new String[] { userInfo.account,
								userInfo.nickname, owner.imagePaths.toString(),
								owner.defaultType, owner.summary, owner.detail,
								owner.flagStatus },
						"http://campus-info.example/index.php/lostandfound_c/inLostAndFoundV2");
		Log.i("laf", LafPublishAty.logTag + "result--" + result);
		if ("RIGHT".equals(result)) {
			// 服务器返回成功
			if ("1".equals(owner.flagStatus)) {
				// 有图片要单独上传
				owner.handler.sendEmptyMessage(406);
			} else {
				owner.handler.sendEmptyMessage(401);
			}
		} else {
			owner.handler.sendEmptyMessage(999);
		}
	}
}
