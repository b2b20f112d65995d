/*
 * Fetches the institute list for a fixed school name on a worker thread, fills owner.institutes
 * with the "institute" field of each JSON array element, and sends 408 so the main-thread handler
 * builds the college spinner.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

final class LoadInstitutesThread extends Thread {
	final LafPublishAty owner;
	
	LoadInstitutesThread(LafPublishAty aty) {
		owner = aty;
	}
	
	@Override
	public final void run() {
		HttpClient httpClient = new HttpClient();
		String result = httpClient.post(
				new String[] { "schoolName" }, 
				new String[] { "华南师范大学" }, 
				"http://campus-info.example/index.php/users_c/getSchoolInstitute");
		// A null reply, or one where "institute" is absent or found at index 0, is dropped and no
		// message reaches the handler.
		if (result != null && result.indexOf("institute") > 0) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				owner.institutes = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject instObj = jsonArray.getJSONObject(i);
					owner.institutes[i] = instObj.getString("institute");
				}
				owner.handler.sendEmptyMessage(408);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
