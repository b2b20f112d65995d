package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;

/**
 * Loads one page of the users the current user follows or is followed by: 172 with the users
 * (arg1 = their total), 171 when there are none, 170 when the request fails, 2 on bad JSON.
 */
final class AttentionListLoadThread extends Thread {

	private final String userNo;
	private final String pageNum;
	private final Handler handler;

	AttentionListLoadThread(AttentionListActivity activity, String userNo, String pageNum, Handler handler) {
		this.userNo = userNo;
		this.pageNum = pageNum;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String reply = new HttpClient().post(new String[] { "user_no", "pageNum" }, new String[] { userNo, pageNum },
				"http://campus-api.example/index.php/inter_c/getAttentionList");
		if (reply == null || reply.equals("") || reply.equals("ERROR")) {
			handler.sendEmptyMessage(170);
			return;
		}
		try {
			JSONObject object = new JSONObject(reply);
			int total = Integer.valueOf(object.getString("totalNum"));
			if (total == 0) {
				handler.sendEmptyMessage(171);
				return;
			}
			ArrayList<AttentionUser> users = new ArrayList<AttentionUser>();
			JSONArray list = object.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				AttentionUser user = new AttentionUser();
				user.userNo = item.getString("user_no");
				user.headImageUrl = item.getString("user_avatar");
				user.userName = item.getString("user_nickname");
				user.attentionType = item.getString("attentionType");
				user.signature = item.getString("signature");
				user.gender = item.getString("gender");
				user.hasNewMsg = item.getString("has_new_msg").equals("1");
				users.add(user);
			}
			Message message = handler.obtainMessage(172, total, 0, users);
			handler.sendMessage(message);
		} catch (JSONException e) {
			handler.sendEmptyMessage(2);
		}
	}
}
