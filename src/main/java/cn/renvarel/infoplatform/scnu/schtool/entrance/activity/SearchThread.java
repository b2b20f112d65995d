/*
 * Background search. It posts the keyword as one form field to the search endpoint and keeps the
 * raw response in the owner's resultJson. It then parses the response as a JSON array into title,
 * brief and content-id maps, which it appends to the owner's results. Finally it tells the owner's
 * handler which outcome to show.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.schtool.entrance.util.HttpUtil;

final class SearchThread extends Thread {

	private String keyword;
	final NewStuContentSearchActivity owner;
	
	SearchThread(NewStuContentSearchActivity owner, String ke){
		this.owner = owner;
		this.keyword = ke;
	}
	
	@Override
	public final void run(){
		owner.resultJson = HttpUtil.postForm("http://api.example/index.php/interentrance_c/reEntranceSearch", "keyword", keyword);
		Log.i("resultJSON", "resultJSON:"+owner.resultJson);
		try {
			// A null response is parsed as an empty array. A "" response makes the JSONArray
			// constructor throw, and control goes to the catch below.
			JSONArray ja = new JSONArray(owner.resultJson == null ? "[]" : owner.resultJson);
			for(int index=0;index<ja.length();index++){
				// Every entry needs the string fields ie_title2, ie_brief and ie_content_url. A
				// missing key throws and stops parsing, but the maps already added stay in
				// results.
				JSONObject jo =  ja.getJSONObject(index);
				Map map = new HashMap();
				Log.i("resultTitle", jo.getString("ie_title2"));
				map.put("resultTitle", jo.getString("ie_title2"));
				Log.i("ie_brief", jo.getString("ie_brief"));
				map.put("ie_brief", jo.getString("ie_brief"));
				Log.i("ContextUrl", jo.getString("ie_content_url"));
				// The content id is stored under "ContextUrl", the extra name that
				// NewStuContentActivity reads.
				map.put("ContextUrl",jo.getString("ie_content_url") );
				owner.results.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("JSONException", "JSONException");
		}
		// The outcome is decided from the raw text, not from the parsed results. null or exactly
		// "[]" sends 2; anything else sends 1, including "", which then shows 0 hits through
		// message 1.
		if(owner.resultJson==null || owner.resultJson.equals("[]")){
			owner.handler.sendMessage(owner.handler.obtainMessage(2));
		}else{
			owner.handler.sendMessage(owner.handler.obtainMessage(1));
		}
		
		
	}
	
}
