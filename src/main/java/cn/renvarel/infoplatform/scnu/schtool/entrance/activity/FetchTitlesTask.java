/*
 * Fetches the category JSON through fetchCategories(), turns each top-level entry into a
 * HeadlineGroup with a list of EntranceItem children, and appends both to the activity's lists.
 * The two lists grow together, so group i's children are entry i of childTitles. Completion is
 * signalled by sending message 1 to the activity's handler, so the filled lists are picked up on
 * the handler's thread.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.EntranceItem;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.HeadlineGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到目录
 */
final class FetchTitlesTask implements Runnable {
	FetchTitlesTask (NewStuEntranceActivity activity) {
		this.activity = activity;
	}
	final NewStuEntranceActivity activity;
	
	@Override
	public final void run() {
		// The value from fetchCategories() is parsed directly as JSON text, so selectedUrl holds the
		// JSON body here, not an address.
		activity.selectedUrl = NewStuEntranceActivity.fetchCategories();
		try {
			if(activity.selectedUrl != null) {
				JSONObject receiveJson = new JSONObject(activity.selectedUrl);
				// The expected shape is {"Categories":[{"title1":...,
				// "sub_categories":[{"title2":..., "ie_content_url":...}]}]}; any missing key
				// throws JSONException and ends parsing at that point.
				JSONArray itemsArray = receiveJson.getJSONArray("Categories");
				for(int i = 0; i < itemsArray.length(); i++) {
					JSONObject item = itemsArray.getJSONObject(i);
					HeadlineGroup headlineGroup = new HeadlineGroup(item.getString("title1"));
					activity.headlineGroups.add(headlineGroup);
					JSONArray childArray = item.getJSONArray("sub_categories");
					List<EntranceItem> childTitleTemLists = new ArrayList<EntranceItem>();
					for(int j = 0; j < childArray.length(); j++) {
						JSONObject childTitle = childArray.getJSONObject(j);
						String childTitleString = childTitle.getString("title2");
						String url = childTitle.getString("ie_content_url");
						EntranceItem childTitleItem = new EntranceItem(childTitleString, url);
						childTitleTemLists.add(childTitleItem);
					}
					activity.childTitles.add(childTitleTemLists);
				}	
			} 
		} catch (JSONException e) {
			Log.i("jsonError", "解析失败");
			e.printStackTrace();
		}
		// Message 1 is sent whenever a body was received, even if parsing stopped partway; a null
		// body sends nothing.
		if(activity.selectedUrl != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
		}
	}
}
