/*
 * Fetches the clubs a given user follows by posting "user_no", and returns them to a Handler from
 * its own thread. The response is read as a JSON array whose entries supply only the club number,
 * avatar URL and name, so other Association fields stay unset. The caller gets what 28 with the
 * ArrayList in obj, 29 when the response is null or 25 characters or fewer, and 15 on malformed
 * JSON.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttentionListTask extends Thread {
	
	private Context context;
	private Handler handler;
	private String userNo;
	
	public AttentionListTask(Context context,Handler handler,String userNo){
		this.context = context;
		this.handler = handler;
		this.userNo = userNo;
	}

	@Override
	public void run() {
		Message msg;
		String[] keys = new String[]{"user_no"};
		try {
			String spec = "http://campusinfo.example/index.php/association_c/getAssoAttentionList";
			
			HttpClient httpClient = new HttpClient();
			String backResult = httpClient.requestWithParams(keys, new String[]{userNo}, spec);
			
			ArrayList<Association> associations = null;
			if(backResult != null && backResult.length() > 25){
				associations = new ArrayList<Association>();
				JSONArray array = new JSONArray(backResult);
				for(int i = 0;i < array.length();i++){
					JSONObject object = (JSONObject) array.opt(i);
					Association association = new Association();
					// The club number comes from the "to_asso_no" key, the same name the follow
					// and unfollow tasks post, not from "asso_no".
					association.setAssoNo(object.getString("to_asso_no"));
					association.setAssoHeadUrl(object.getString("asso_headurl"));
					association.setAssoName(object.getString("asso_name"));
					associations.add(association);
				}
			}
			
			if(associations != null){
				msg = handler.obtainMessage();
				msg.what = 28;
				msg.obj = associations;
				handler.sendMessage(msg);
			}else{
				msg = handler.obtainMessage();
				msg.what = 29;
				handler.sendMessage(msg);
			}
			
		} catch (JSONException e) {
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
		
	}

}
