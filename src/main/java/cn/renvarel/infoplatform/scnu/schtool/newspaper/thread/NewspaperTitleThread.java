/*
 * Background thread that loads one page of newspaper titles for a type and caches the server's
 * page size and total count in the "news_paper" preferences under type-prefixed keys. It posts the
 * outcome to the caller's Handler: what 1 with a list of NewsContent, 3 when the list is empty or
 * absent, 2 for a too-short reply, and 15 on a JSON error. Nothing is retried; the caller decides
 * what each code means.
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
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsContent;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.prefs.PrefsHolder;

public final class NewspaperTitleThread extends Thread {
	
	private Context context;
	private Handler handler ;
	private String pageNum ;
	private String newspaperType ;
	
	public NewspaperTitleThread(Context context, Handler handler, String pageNum, String newspaperType) {
		this.context = context;
		this.handler = handler;
		this.pageNum = pageNum;
		this.newspaperType = newspaperType;
	}

	@Override
	public final void run() {
		try {
			PrefsHolder ps = new PrefsHolder(context);

			HttpClient hc = new HttpClient();
			String[] tagNomes = {"pageNum", "newspaperType"};
			String[] definitionList = {pageNum, newspaperType};
			String url = "http://campus-app.example/index.php/newspaper_c/getNewspaperTitle";
			String result = hc.sendRequest(tagNomes, definitionList, url);
			ArrayList<NewsContent> newspaperList = new ArrayList<NewsContent>();
			// short responses are treated as a failed request
			if(result.length() > 25) {
				JSONObject ob = new JSONObject(result);
				String pageSize = ob.getString("pageSize");
				String totalNum = ob.getString("totalNum");
				// Keys are prefixed with the type, so type "2" uses "2_pageSize" and "2_totalNum",
				// and types never overwrite each other or the remark thread's unprefixed keys.
				String typePageSizeTemp = ps.preferences.getString(String.valueOf(newspaperType) + "_pageSize", "");
				String typeTotalNumTemp = ps.preferences.getString(String.valueOf(newspaperType) + "_totalNum", "");
				// Values are written only when either one differs from the cache; each commit
				// writes synchronously on this thread.
				if(!typePageSizeTemp.equals(pageSize) || !typeTotalNumTemp.equals(totalNum)) {
					ps.preferences.edit().putString(String.valueOf(newspaperType) + "_pageSize", pageSize).commit();
					ps.preferences.edit().putString(String.valueOf(newspaperType) + "_totalNum", totalNum).commit();
				}
				// A reply without "list" leaves the list empty, which reports code 3 rather than a
				// failure.
				if(ob.has("list")) {
					JSONArray listArr = ob.getJSONArray("list");
					if(listArr != null)
						for (int index = 0 ; index < listArr.length() ; index++) {
							JSONObject oObject = (JSONObject)listArr.opt(index);
							NewsContent tempMap = new NewsContent();
							tempMap.setId(oObject.getString("np_id"));
							// get returns the raw JSON value, so only the string "1" matches; any
							// other value leaves an empty image URL and the image flag false.
							if(oObject.get("is_exist_image").equals("1")) {
								tempMap.setImageUrl(oObject.getString("tip_image1_url"));
								tempMap.setHasImage(true);
							}
							else
							{
								tempMap.setImageUrl("");
								tempMap.setHasImage(false);
							}
							tempMap.setTitle(oObject.getString("np_title"));
							tempMap.setSummary(oObject.getString("np_abstract"));
							tempMap.setPublisher(oObject.getString("np_publisher"));
							tempMap.setDate(oObject.getString("np_addtime"));
							// Counts get a label suffix, e.g. "12" becomes "12浏览".
							tempMap.setBrowseCount(String.valueOf(oObject.getString("browse_count")) + "浏览");
							tempMap.setCommentCount(String.valueOf(oObject.getString("comment_count")) + "评论");
							newspaperList.add(tempMap);
						}
				}
			}
			else
			{
				newspaperList = null;
			}
			if(newspaperList != null) {
				if(newspaperList.size() == 0) {
					Message message = handler.obtainMessage();
					message.what = 3;
					handler.sendMessage(message);
				}
				else {
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = newspaperList;
					handler.sendMessage(message);
				}
			}
			else {
				Message message = handler.obtainMessage();
				message.what = 2;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			Message message = handler.obtainMessage();
			message.what = 15;
			handler.sendMessage(message);
		}
	}
}
