/*
 * Runs off the UI thread to post one order evaluation as five form fields to the activity's submit
 * URL, then reports the outcome to the activity's handler as message 0 or 1.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 提交评论线程
 * 
 */
final class EvaluateSubmitTask implements Runnable {
	final Fastfood_order_evaluate activity;
	private final String order_id;
	private final String produce_id;
	private final String user_no;
	private final String evaluate;
	private final String remark;

	EvaluateSubmitTask(Fastfood_order_evaluate activity, String order_id, String produce_id, String user_no, String evaluate, String remark) {
		this.activity = activity;
		this.order_id = order_id;
		this.produce_id = produce_id;
		this.user_no = user_no;
		this.evaluate = evaluate;
		this.remark = remark;

	}

	@Override
	public void run() {
		HttpClient asyncHttpClient = new HttpClient();
		// id和用户提交的评论信息
		String[] keys = { "order_id", "produce_id", "user_no", "evaluate", "remark" };
		String[] values = { order_id, produce_id, user_no, evaluate, remark };
		String postresults = asyncHttpClient.post(keys, values, activity.submitUrl);

		// obtainMessage binds the message to this handler, so sendMessage delivers it to that
		// handler's handleMessage.
		Message msg = activity.handler.obtainMessage();
		// Both "RIGHT" and "REMARKED" count as success (what 0); any other reply text gives what
		// 1.
		if (postresults.equals("RIGHT") || postresults.equals("REMARKED")) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}
		activity.handler.sendMessage(msg);
	}
}
