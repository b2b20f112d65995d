/*
 * Background thread that loads one page of comments for a newspaper and caches the page size and
 * total count in the "news_paper" preferences. It posts the outcome to the caller's Handler: what
 * 6 with a list of NewsDetailItem, 8 when no comments came back, 7 for a too-short reply, and 15
 * on a JSON error. The flow mirrors the title thread but uses different keys and codes.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsDetailItem;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.prefs.PrefsHolder;

public final class RemarkListThread extends Thread {
	
	private Context context;
	private Handler handler ;
	private String newspaperId ;
	private String pageNum ;
	
	public RemarkListThread(Context context, Handler handler, String newspaperId, String pageNum) {
		this.context = context;
		this.handler = handler;
		this.newspaperId = newspaperId;
		this.pageNum = pageNum;
	}

	@Override
	public final void run() {
		try {
			PrefsHolder ph = new PrefsHolder(context);

			HttpClient hc = new HttpClient();
			String[] tagNomes = {"np_id", "pageNum"};
			String[] definitionList = {newspaperId, pageNum};
			String url = "http://campus-app.example/index.php/newspaper_c/getNewspaper_remark";
			String result = hc.sendRequest(tagNomes, definitionList, url);
			ArrayList<NewsDetailItem> newsList = new ArrayList<NewsDetailItem>();
			// short responses are treated as a failed request
			if(result.length() > 25) {
				JSONObject ob = new JSONObject(result);
				String pageSize = ob.getString("pageSize");
				String totalNum = ob.getString("totalNum");
				// These keys carry no newspaper id, so every newspaper's comment counts share one
				// cache entry and the latest request wins.
				String pageSizeTemp = ph.preferences.getString("pageSize", "");
				String totalNumTemp = ph.preferences.getString("totalNum", "");
				// Only changed values are written; the two commits are separate, and each blocks
				// this thread until it is written.
				if(!pageSizeTemp.equals(pageSize) || !totalNumTemp.equals(totalNum)) {
					ph.preferences.edit().putString("pageSize", pageSize).commit();
					ph.preferences.edit().putString("totalNum", totalNum).commit();
				}
				// A reply with no "list" gives an empty list and so reports code 8.
				if(ob.has("list")) {
					JSONArray listArr = ob.getJSONArray("list");
					if(listArr != null)
						for (int index = 0 ; index < listArr.length() ; index++) {
							// Each element needs all eight fields; a missing one throws
							// JSONException, so the whole page reports 15 and the items already
							// parsed are discarded.
							JSONObject oObject = (JSONObject)listArr.opt(index);
							NewsDetailItem remarkItem = new NewsDetailItem();
							remarkItem.setId(oObject.getString("rm_id"));
							remarkItem.setUserPhoto(oObject.getString("user_photos"));
							remarkItem.setUserNo(oObject.getString("user_no"));
							remarkItem.setUserName(oObject.getString("user_name"));
							remarkItem.setContent(oObject.getString("rm_content"));
							remarkItem.setTime(oObject.getString("rm_addtime"));
							remarkItem.setUpCount(oObject.getString("rm_up"));
							remarkItem.setDownCount(oObject.getString("rm_down"));
							newsList.add(remarkItem);
						}
				}
			}
			else
			{
				newsList = null;
			}
			if(newsList != null) {
				if(newsList.size() == 0) {
					Message message = handler.obtainMessage();
					message.what = 8;
					handler.sendMessage(message);
				}
				else {
					Message message = handler.obtainMessage();
					message.what = 6;
					message.obj = newsList;
					handler.sendMessage(message);
				}
			}
			else {
				Message message = handler.obtainMessage();
				message.what = 7;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			Message message = handler.obtainMessage();
			message.what = 15;
			handler.sendMessage(message);
		}
	}
}
