/*
 * Background thread that fetches one newspaper's body text and image URL by id and reports the
 * outcome to the caller's Handler as a message. It sends what 4 with a map on success, 5 for a
 * too-short reply, and 15 when the JSON cannot be parsed. The message arrives on the Handler's own
 * thread, so UI work belongs there.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.thread;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public final class NewspaperContentThread extends Thread {

	public NewspaperContentThread(Handler handler, String newspaperId) {
		this.handler = handler;
		this.newspaperId = newspaperId;
	}
	
	private Handler handler ;
	private String newspaperId ;
	
	@Override
	public final void run() {
		try {
			HttpClient hc = new HttpClient();
			String[] tagNomes = {"np_id"};
			String[] definitionList = {newspaperId};
			String url = "http://campus-app.example/index.php/newspaper_c/getNewspaperContent";
			String result = hc.sendRequest(tagNomes, definitionList, url);
			HashMap<String, String> infoMap = new HashMap<String, String>();
			// short responses are treated as a failed request
			if(result.length() > 25) {
				// The map carries keys "content" and "imageUrl"; a missing field throws and the
				// thread ends by sending message 15.
				JSONObject ob = new JSONObject(result);
				infoMap.put("content", ob.getString("np_content"));
				infoMap.put("imageUrl", ob.getString("image1_url"));
			}
			else
			{
				infoMap = null;
			}
			if(infoMap != null)
			{
				Message message = handler.obtainMessage();
				message.what = 4;
				message.obj = infoMap;
				handler.sendMessage(message);
			}
			else
			{
				Message message = handler.obtainMessage();
				message.what = 5;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			Message message = handler.obtainMessage();
			message.what = 15;
			handler.sendMessage(message);
		}
	}
}
