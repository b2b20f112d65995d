/*
 * Asks the server whether scores exist for the current student number. When the reply's
 * is_exist_score field is "0", it uploads that student's scores through the scraper and logs the
 * reply. The network calls block the thread that runs it.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.config.ApiConfig;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class TeachManageScoreExistsChecker implements Runnable {
	final TeachManageScore activity;

	TeachManageScoreExistsChecker(TeachManageScore activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// 向服务器传入学号获取成绩信息是否存在的判断
		HttpClient httpcl = new HttpClient();
		String param[] = { "stu_no" };
		String value[] = { activity.studentNo };
		final String url = ApiConfig.baseUrl+"teachmanage_c/countTeachmanage";
		String info = httpcl.request(param, value, url);
		// 如果服务器上无成绩就上传当前用户成绩
		new JwcScraper();
		// A reply that is not valid JSON or lacks the field lands in the catch, and no upload is
		// tried.
		try {
			JSONObject jsonObj = new JSONObject(info);
			if ("0".equals(jsonObj.getString("is_exist_score"))) {
				// uploadScores向服务上传成绩信息
				String reStr = JwcScraper.uploadScores(activity.studentNo);
				Log.i("reStr", "reStr" + reStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
