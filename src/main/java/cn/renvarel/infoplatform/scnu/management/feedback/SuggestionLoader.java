/*
 * Fetches the entries stored for one user number. It posts the number as "sug_user_no" to the
 * given URL and parses the reply as a JSON object whose "list" array holds the entries. It returns
 * one map per entry, with "time" taken from "sug_time" and "content" from "sug_content". The
 * returned list is never null: it is empty when the reply is null, has no "list" text, or fails
 * before any entry is read.
 */
package cn.renvarel.infoplatform.scnu.management.feedback;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestionLoader
{
	public static List querySuggestions(String url, String userNo)
	{
		List<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
		HttpClient sendCL = new HttpClient();
		String name[] =
		{ "sug_user_no" };// 发送到服务器的项目名称
		String value[] =
		{ userNo };// 发送项目的值
		String requestJson = sendCL.post(name, value, url);
		// The index must be greater than 0, not just found. A JSON object reply starts with "{",
		// so its "list" key can never sit at index 0.
		if (requestJson != null && requestJson.indexOf("list") > 0)
		{
			// Parsing stops at the first entry that lacks a key or is not an object. Maps added
			// before that point stay in the list, so a partial list can be returned.
			try
			{
				JSONObject jsonobject = new JSONObject(requestJson);
				JSONArray jsonArray = jsonobject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject data = jsonArray.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("time", data.getString("sug_time"));
					map.put("content", data.getString("sug_content"));
					lst.add(map);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return lst;
	}
}
