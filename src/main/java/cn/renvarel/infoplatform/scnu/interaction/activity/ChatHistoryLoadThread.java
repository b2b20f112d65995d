package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.model.ChatMessage;

/**
 * Loads the messages between two users that came after lastMsgId (all of them for ""), oldest
 * first: 192 with the messages (arg1 = 1 for a first load or a retry, which replace the list),
 * 190 when the request fails, 2 on bad JSON.
 */
final class ChatHistoryLoadThread extends Thread {

	private final String fromUserNo, toUserNo, keyword, lastMsgId, loadType;
	private final Handler handler;

	ChatHistoryLoadThread(ChattingActivity activity, String fromUserNo, String toUserNo, String keyword,
			String lastMsgId, String loadType, Handler handler) {
		this.fromUserNo = fromUserNo;
		this.toUserNo = toUserNo;
		this.keyword = keyword == null ? "" : keyword;
		this.lastMsgId = lastMsgId;
		this.loadType = loadType;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String reply = new HttpClient().post(
				new String[] { "from_user_no", "to_user_no", "keyword", "last_msg_id", "load_type" },
				new String[] { fromUserNo, toUserNo, keyword, lastMsgId, loadType },
				"http://campus-api.example/index.php/inter_c/getChatHistory");
		if (reply == null || reply.equals("") || reply.equals("ERROR")) {
			handler.sendEmptyMessage(190);
			return;
		}
		try {
			JSONArray list = new JSONObject(reply).getJSONArray("list");
			ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				ChatMessage message = new ChatMessage();
				message.setId(item.getString("msg_id"));
				message.setUserNo(item.getString("from_user_no"));
				message.setContent(item.getString("content"));
				message.setReplyTime(item.getString("reply_time"));
				message.setType(fromUserNo.equals(item.getString("from_user_no")) ? "1" : "0");
				messages.add(message);
			}
			boolean replace = loadType.equals("1") || loadType.equals("2");
			handler.sendMessage(handler.obtainMessage(192, replace ? 1 : 0, 0, messages));
		} catch (JSONException e) {
			handler.sendEmptyMessage(2);
		}
	}
}
