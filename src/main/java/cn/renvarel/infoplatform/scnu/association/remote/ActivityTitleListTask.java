/*
 * Loads one page of club activity titles and hands the result to a Handler, sending the caller's
 * "endTime" value along with "pageNum". Because it is a Runnable and not a Thread, the blocking
 * request runs on whichever thread executes run(), so the caller must supply that thread. A
 * response longer than 25 characters is parsed as a JSON object, and each "list" entry becomes an
 * Article with club, title, digest, link and count fields. Results arrive as what 1 with the list
 * in obj and totalNum/pageSize in arg1/arg2, 3 for an empty page, 2 for no usable response and 15
 * for malformed JSON.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityTitleListTask implements Runnable {
	private Context context;
	private Handler handler;
	// 页码
	private String pageNum;
	private String endTime;
	private int pageSize;
	private int totalNum;

	public ActivityTitleListTask(Context context, Handler handler,
			String pageNum, String endTime) {
		this.context = context;
		this.handler = handler;
		this.pageNum = pageNum;
		this.endTime = endTime;
	}

	public void run() {
		Message msg;
		String[] keys = new String[] { "pageNum", "endTime" };

		try {
			String spec = "http://campusinfo.example/index.php/association_c/getAllAssoActivityTitle";

			HttpClient httpClient = new HttpClient();
			String backResult = httpClient.requestWithParams(keys, new String[] { pageNum,
					endTime }, spec);

			ArrayList<Article> titles = null;

			JSONArray array;
			// The list is created only after a response passes this length check. A null titles
			// value later therefore means the server gave nothing usable (code 2), while an empty
			// list means an empty page (code 3).
			if (backResult != null && backResult.length() > 25) {
				titles = new ArrayList<Article>();
				JSONObject object_result = new JSONObject(backResult);

				totalNum = object_result.getInt("totalNum");
				pageSize = object_result.getInt("pageSize");

				if (object_result.has("list")) {
					array = object_result.getJSONArray("list");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject) array.opt(i);
							Article article = new Article();

							article.setAssoNo(object.getString("asso_no"));
							article.setAssoName(object.getString("asso_name"));
							article.setAssoHeadUrl(object.getString("asso_headurl"));
							article.setAaId(object.getString("aa_id"));
							article.setTitleImageUrl(object.getString("title_image_url"));
							article.setTitle(object.getString("title"));
							article.setDigest(object.getString("digest"));
							article.setEditTime(object.getString("edit_time"));
							article.setContentUrl(object.getString("content_url"));
							// browse_count and reply_count are read with getInt, so a non-numeric
							// value throws JSONException and the whole page is reported as code
							// 15.
							article.setBrowseCount(object.getInt("browse_count"));
							article.setReplyCount(object.getInt("reply_count"));

							titles.add(article);
						}
					}
				}
			}

			if (titles != null) {
				if (titles.size() == 0) {
					msg = handler.obtainMessage();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = titles;
					msg.arg1 = totalNum;
					msg.arg2 = pageSize;
					handler.sendMessage(msg);
				}
			} else {
				msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
	}

}
