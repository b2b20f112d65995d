/*
 * Asks the server, on a separate thread, to remove a user's follow of a club and reports the
 * result to a Handler. The club and user numbers are posted as "to_asso_no" and "from_user_no".
 * Only an exact "RIGHT" reply counts as success and gives what 26; null or any other text,
 * including "RIGHT" with trailing whitespace, gives 27.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 用户取消关注社团需要传递的数据：
 * 1.社团的社团号to_asso_no
 * 2.用户的用户号from_user_no
 */
public final class CancelAssoAttentionTask extends Thread {
	private Handler handler;
	private String assoNo;
	private String userNo;

	public CancelAssoAttentionTask(Handler handler, String assoNo,
			String userNo) {
		this.handler = handler;
		this.assoNo = assoNo;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		String n0 = assoNo;
		String n1 = userNo;
		boolean isResult = false;
		String spec = "http://campusinfo.example/index.php/association_c/cancelAssoAttention";

		HttpClient httpClient = new HttpClient();
		String backResult = httpClient.requestWithParams(new String[] { "to_asso_no",
				"from_user_no" }, new String[] { n0, n1 }, spec);
		/**
		 * 如果返回，收到的是”RIGHT“，则认为取消关注成功
		 */
		if (backResult != null && backResult.equals("RIGHT")) {
			isResult = true;
		}
		Message msg;
		if (isResult) {
			msg = handler.obtainMessage();
			msg.what = 26;
			handler.sendMessage(msg);

		} else {
			msg = handler.obtainMessage();
			msg.what = 27;
			handler.sendMessage(msg);
		}

	}

}
