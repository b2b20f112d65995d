/*
 * Worker that posts the order array as JSON to the activity's submit URL and maps the reply text
 * to a message code for SubmitOrderHandler.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONArray;

/**
 * 订单提交线程
 * 
 */
final class SubmitRunnable implements Runnable {
	final SubmitClickListener submitListener;
	private final JSONArray orderArray;
	
	SubmitRunnable(SubmitClickListener submitListener,JSONArray orderArray){
		this.submitListener = submitListener;
		this.orderArray = orderArray;
	}

	@Override
	public void run() {
		HttpClient httpClient = new HttpClient();
		String postResults = httpClient.postJson(submitListener.activity.submitUrl, orderArray.toString());
		Message msg = submitListener.activity.handler.obtainMessage();
		// "ok" in any case and "ISEXSIT" both give 1; "TELWRONG" gives 2, "BLACK" 3, "ISOFFSALE"
		// 4. Any other reply keeps the what of a freshly obtained message, 0, which the handler
		// shows as an unknown error.
		if (postResults.equalsIgnoreCase("ok")) {
			msg.what = 1;
		} else if (postResults.equals("TELWRONG")) {
			msg.what = 2;
		} else if (postResults.equals("ISEXSIT")) {
			msg.what = 1;
		} else if (postResults.equals("BLACK")) {
			msg.what = 3;
		} else if (postResults.equals("ISOFFSALE")) {
			msg.what = 4;
		}
		submitListener.activity.handler.sendMessage(msg);
	}
}
