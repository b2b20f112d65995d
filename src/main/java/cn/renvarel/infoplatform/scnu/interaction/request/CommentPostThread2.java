/*
 * Sends a second-level comment (a reply inside an item's comment thread) to the server on a
 * background thread and reports the result through a Handler. The constructor only stores the ten
 * values. run builds the endpoint from the category type, chooses the item-id and reply-serial
 * parameter names for that type, and posts the form through the Category's client. It then sends
 * message 81 when the reply body is exactly RIGHT and 80 otherwise.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.Category;
import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;

/**
 * 二级评论线程
 * 
 */
public final class CommentPostThread2 extends Thread {
	private String category, itemId, replySn, fromUserNo, userNickname,
			toUserNo, content, existVoice, voiceLength;
	/**
	 * Receives the single result message of each run; run uses it without a null check, so it must
	 * not be null.
	 */
	private Handler handler;

	public CommentPostThread2(String category, String itemId, String replySn,
			String fromUserNo, String userNickname, String toUserNo,
			String content, String existVoice, String voiceLength,
			Handler handler) {
		this.category = category;
		this.itemId = itemId;
		this.replySn = replySn;
		this.fromUserNo = fromUserNo;
		this.userNickname = userNickname;
		this.toUserNo = toUserNo;
		this.content = content;
		this.existVoice = existVoice;
		this.voiceLength = voiceLength;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Thread.run does nothing here, because this thread was constructed without a Runnable.
		super.run();
		// Wraps the raw category string; only its type and client are used below, and type decides
		// both the URL and the parameter names.
		Category category = new Category(this.category);
		// The type appears twice in the path, once as given and once through
		// CategoryLabels.capitalize; e.g. type life gives .../interlife_c/releaseInter, then the
		// capitalize result, then Commtent.
		String url = "http://campus.example/index.php/inter" + category.type
				+ "_c/releaseInter" + CategoryLabels.capitalize(category.type)
				+ "Commtent";
		// Stays null when the type matches none of the four branches, so an unknown category sends
		// no request and goes straight to message 80.
		String result = null;
		if (category.type.equals("life")) {
			// The four branches differ only in the first two names (il_/ilr_, it_/itr_, ik_/ikr_,
			// im_/imr_); the values keep the same order in each branch and must stay index-aligned
			// with the names.
			String[] names = { "il_id", "ilr_sn", "from_user_no",
					"user_nickname", "to_user_no", "content", "existVoice",
					"voice_length" };
			String[] values = { this.itemId, this.replySn, this.fromUserNo,
					this.userNickname, this.toUserNo, this.content,
					this.existVoice, this.voiceLength };
			result = category.client.post(names, values, url);
		} else if (category.type.equals("team")) {
			String[] names = { "it_id", "itr_sn", "from_user_no",
					"user_nickname", "to_user_no", "content", "existVoice",
					"voice_length" };
			String[] values = { this.itemId, this.replySn, this.fromUserNo,
					this.userNickname, this.toUserNo, this.content,
					this.existVoice, this.voiceLength };
			result = category.client.post(names, values, url);
		} else if (category.type.equals("know")) {
			String[] names = { "ik_id", "ikr_sn", "from_user_no",
					"user_nickname", "to_user_no", "content", "existVoice",
					"voice_length" };
			String[] values = { this.itemId, this.replySn, this.fromUserNo,
					this.userNickname, this.toUserNo, this.content,
					this.existVoice, this.voiceLength };
			result = category.client.post(names, values, url);
		} else if (category.type.equals("major")) {
			String[] names = { "im_id", "imr_sn", "from_user_no",
					"user_nickname", "to_user_no", "content", "existVoice",
					"voice_length" };
			String[] values = { this.itemId, this.replySn, this.fromUserNo,
					this.userNickname, this.toUserNo, this.content,
					this.existVoice, this.voiceLength };
			result = category.client.post(names, values, url);
		}
		// Only the exact body RIGHT counts as success; a null reply, any other text, or a skipped
		// request all send 80.
		if (result != null && result.equals("RIGHT")) {
			Message message = handler.obtainMessage();
			message.what = 81;
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			message.what = 80;
			handler.sendMessage(message);
		}
	}
}
