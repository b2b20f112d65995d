/*
 * Posts a first-page notice query on its own thread. When the reply contains both "totalNum" and
 * "pageSize", it takes the trimmed publish_time of the first entry in list. That value is stored
 * on the activity before code 701 is sent, so the handler reads it. An empty list or bad JSON
 * throws, is logged, and sends nothing.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 获取公告变更
 * 
 */
final class NoticeFetchThread extends Thread {

	final WelcomeAty welcome;
	
	NoticeFetchThread(WelcomeAty w) {
		welcome = w;
	}

	@Override
	public final void run() {
		HttpClient client = new HttpClient();
		// 设置通讯所需参数（KEY和VALUE）
		String[] keys = { "keyword", "pageNum" };
		String[] values = { "", "0" };
		String response = client.post(keys, values, "http://infoplatform.example/index.php/notice_c/getNoticeTitleV2");
		if (response != null && response.indexOf("totalNum") > 0 && response.indexOf("pageSize") > 0) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray noticeArray = jsonObject.getJSONArray("list");

				JSONObject noticeObject = noticeArray.getJSONObject(0);
				String publishTime = noticeObject.getString("publish_time").trim();
				welcome.latestUpdateTime = publishTime;
				welcome.handler.sendEmptyMessage(701);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
