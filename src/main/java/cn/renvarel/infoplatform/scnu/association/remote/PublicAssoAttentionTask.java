/*
 * Asks the server, on a separate thread, to make a user follow a club by posting "to_asso_no" and
 * "from_user_no", and reports to a Handler. Unlike the cancel task, any non-null reply other than
 * exactly "ERROR" counts as success. Success is sent as what 24 with the raw reply string in obj;
 * null or "ERROR" gives 25.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 用户关注社团需要传递的数据：
 * 1.社团的社团号to_asso_no
 * 2.用户的用户号from_user_no
 */
public final class PublicAssoAttentionTask extends Thread {
	private Handler handler;
	private String assoNo;
	private String userNo;

	public PublicAssoAttentionTask(Handler handler, String assoNo,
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
		String spec = "http://campusinfo.example/index.php/association_c/publicAssoAttention";

		HttpClient httpClient = new HttpClient();
		String backResult = httpClient.requestWithParams(new String[] { "to_asso_no",
				"from_user_no" }, new String[] { n0, n1 }, spec);
		/**
		 * 如果返回结果不为空且不是“ERROR”，则认为这次的关注请求是有效的
		 */
		if (backResult != null && !backResult.equals("ERROR")) {
			isResult = true;
		}
		Message msg;
		if (isResult) {
			msg = handler.obtainMessage();
			msg.what = 24;
			msg.obj = backResult;
			handler.sendMessage(msg);

		} else {
			msg = handler.obtainMessage();
			msg.what = 25;
			handler.sendMessage(msg);
		}

	}

}
