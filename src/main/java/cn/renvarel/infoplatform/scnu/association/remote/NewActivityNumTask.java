/*
 * Collects, for every followed club, the activities newer than the user's last refresh, grouped by
 * club number, and delivers them to a Handler from its own thread. run() joins the club numbers
 * into a comma-separated string and reads the last refresh time from the "association"
 * preferences. It passes both, with the user number, to queryNewActivityNum, which posts them and
 * builds a map from club number to that club's list of Articles. The caller receives what 18 with
 * that map in obj, or 15 if the JSON cannot be parsed.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要的参数：
 * 1.当前用户已关注的所有社团ID
 * 2.当前用户的离线时间
 * 3.当前用户的用户号
 */
public final class NewActivityNumTask extends Thread {

	private Context context;
	private Handler handler;
	private ArrayList<Association> associations;
	private String userNo;

	public NewActivityNumTask(Context context, Handler handler,
			ArrayList<Association> associations, String userNo) {
		this.context = context;
		this.handler = handler;
		this.associations = associations;
		this.userNo = userNo;
	}

	/**
	 * Returns a raw Map keyed by each entry's "asso_no", with an ArrayList<Article> as the value.
	 * If a club appears twice in the response, only its later list is kept, because put replaces
	 * the earlier one.
	 */
	private static Map queryNewActivityNum(String userNo, String arrAssoNo,
			String offlineTime) throws JSONException {
		HttpClient httpClient;
		JSONArray array;
		JSONObject object;
		String[] keys = new String[] { "user_no", "arr_asso_no", "offlineTime" };
		String spec_queryInterestedAssos = "http://campusinfo.example/index.php/association_c/getAssoActivityNewNum";

		httpClient = new HttpClient();
		String backResult = httpClient.requestWithParams(keys, new String[] { userNo,
				arrAssoNo, offlineTime }, spec_queryInterestedAssos);

		Map resultMap = new HashMap();
		// A null or short response returns an empty map rather than null, so run() still sends
		// code 18 with no entries.
		if (backResult != null && backResult.length() > 25) {
					array = new JSONArray(backResult);

					for (int i = 0; i < array.length(); i++) {
						object = (JSONObject) array.opt(i);
						String assoNo = object.getString("asso_no");
						// get throws JSONException when "list" is absent, and run() turns that
						// into code 15 for the whole request.
						JSONArray activities = (JSONArray) object.get("list");
						ArrayList<Article> arrayRows = new ArrayList<Article>();
						for (int j = 0; j < activities.length(); j++) {
							JSONObject activity = (JSONObject) activities
									.opt(j);
							Article articleRow = new Article();

							articleRow.setAaId(activity.getString("aa_id"));
							articleRow.setAssoNo(assoNo);
							articleRow.setTitle(activity.getString("title"));
							articleRow.setTitleImageUrl(activity
									.getString("title_image_url"));
							articleRow.setDigest(activity.getString("digest"));
							articleRow.setEditTime(activity.getString("edit_time"));
							articleRow.setContentUrl(activity.getString("content_url"));
							articleRow.setBrowseCount(activity.getInt("browse_count"));
							articleRow.setReplyCount(activity.getInt("reply_count"));
							// Every returned activity is marked with state 0 before it is stored.
							articleRow.setState(0);

							arrayRows.add(articleRow);
						}
						resultMap.put(assoNo, arrayRows);
					}

		} 
		return resultMap;
	}

	@Override
	public void run() {
		Message msg;
		try {
			StringBuilder result = new StringBuilder();
			int length = associations.size();
			// Example: clubs "a1", "b2" and "c3" produce "a1,b2,c3"; the comma is skipped after
			// the last index.
			for (int i = 0; i < length; i++) {
				Association association = associations.get(i);
				result.append(association.getAssoNo());
				if (i != length - 1) {
					result.append(",");
				}
			}
			
			String arrAssoNo = result.toString();// 把社团ID（String）按逗号拼接成字符串,assoNo=“xxxx,xxxxx,xxxxx”
			// 取离线的时间
			SharedPreferences settings = context.getSharedPreferences(
					"association", Context.MODE_PRIVATE);
			// When no refresh time has been stored yet, a fixed default timestamp is sent instead;
			// this task only reads the key and never writes it.
			String offlineTime = settings.getString(
					"interestedLastRefreshTime",
					"2014-05-01 00:00:00");
			
			Map newData = queryNewActivityNum(userNo,arrAssoNo,offlineTime);
			if(newData != null){
				msg = handler.obtainMessage();
				msg.what = 18;
				//newData中的key是asso_no，key对应的value是一个ArrayList<Article>对象
				msg.obj = newData;
				handler.sendMessage(msg);
			}else{
				msg = handler.obtainMessage();
				msg.what = 19;
				handler.sendMessage(msg);
			}
			
		} catch (JSONException e) {
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
	}

}
