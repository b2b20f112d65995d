package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * Sends one chat message: 201 when the server answers "RIGHT", else 200.
 */
final class ChatMessageSendThread extends Thread {

	private final String fromUserNo, toUserNo, sendTime, content;
	private final Handler handler;

	ChatMessageSendThread(ChattingActivity activity, String fromUserNo, String toUserNo, String sendTime,
			String content, Handler handler) {
		this.fromUserNo = fromUserNo;
		this.toUserNo = toUserNo;
		this.sendTime = sendTime;
		this.content = content;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String reply = new HttpClient().post(new String[] { "from_user_no", "to_user_no", "send_time", "content" },
				new String[] { fromUserNo, toUserNo, sendTime, content },
				"http://campus-api.example/index.php/inter_c/sendChatMessage");
		handler.sendEmptyMessage("RIGHT".equals(reply) ? 201 : 200);
	}
}
