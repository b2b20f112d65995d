/*
 * Background thread that fetches a student's course-switch records, caches them in preferences and
 * reports to a Handler. run posts the student number from a SwitchCourseStore to that store's URL,
 * parses the JSON reply, and sends message what 1 with the item list, 2 when there is nothing to
 * show, or 3 on a JSON error.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.SwitchCourseItem;

public final class SwitchCourseLoader extends Thread {
	private String stuNo;
	private Handler handler;
	private Context context;

	public SwitchCourseLoader(Context context, String stuNo, Handler handler) {
		this.stuNo = stuNo;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			SwitchCourseStore store = new SwitchCourseStore(context, stuNo);

			String html = new HttpClient()
					.post(new String[] { "stu_no" },
							new String[] { store.studentNo },
							store.switchCourseUrl).trim();

			/* 解析JSON，取出调课信息 */
			List<SwitchCourseItem> switchCourseList = null;
			// A trimmed reply of 25 characters or fewer is not parsed and leads to message 2.
			if (html.length() > 25) {
				switchCourseList = new ArrayList<SwitchCourseItem>();

				JSONObject json = new JSONObject(html);
				if (json.has("list")) {
					String[] jsonKeys = { "switchcourse_seq", "course_name",
							"old_addr", "new_addr", "apply_time" };
					JSONArray jsonArray = json.getJSONArray("list");
					// Each entry is saved under its index as the key, so a two-entry list writes
					// info_num 2 and keys "0" and "1"; stu_no and isSaved are written only after
					// the loop finishes.
					store.prefs.edit().putInt("info_num", jsonArray.length())
							.commit();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject infoJson = (JSONObject) jsonArray.opt(i);
						store.prefs.edit().putString("" + i, infoJson.toString()).commit();
						SwitchCourseItem item = new SwitchCourseItem();
						item.setSeq(infoJson.getString(jsonKeys[0]));
						item.setCourseName(infoJson.getString(jsonKeys[1]));
						// Slashes in both address fields become line breaks for display.
						item.setOldAddr(infoJson.getString(jsonKeys[2]).replace(
								"/", "\n"));
						item.setNewAddr(infoJson.getString(jsonKeys[3]).replace(
								"/", "\n"));
						item.setApplyTime(infoJson.getString(jsonKeys[4]));
						switchCourseList.add(item);
					}
					store.prefs.edit().putString("stu_no", store.studentNo)
							.commit();
					store.prefs.edit().putBoolean("isSaved", true).commit();
				} else {
					// 缺少学期字段时抛出JSONException
					json.getString("term");
					// If both term fields exist the reply simply has no list and message 2
					// follows; if either is missing, the JSONException reaches the catch and
					// message 3 is sent.
					json.getString("term_num");

					switchCourseList = null;
				}
			}
			// 将调课信息发送给UI主线程
			if (switchCourseList != null) {
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putSerializable("switchCourseList",
						(Serializable) switchCourseList);
				msg.what = 1;
				msg.setData(data);
				handler.sendMessage(msg);
			} else {
				// 通知主线程没有调课信息
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}
}
