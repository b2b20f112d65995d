/*
 * Downloads the full list of clubs as a JSON array on its own thread and posts it to a Handler.
 * Each element becomes an Association with name, avatar, type, registration time, follower count
 * and a top flag. Outcomes are what 22 with the ArrayList in obj, 23 when the response is null or
 * at most 25 characters, and 15 when the JSON is malformed.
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

public final class AllAssociationsTask extends Thread{
	
	private Context context;
	private Handler handler;
	
	public AllAssociationsTask(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg;
		ArrayList<Association> allAssociations= null;
		try {
			HttpClient httpClient = new HttpClient();
			String spec = "http://campusinfo.example/index.php/association_c/getAllAssociationInfor";
			String backResult = httpClient.request(spec);
			 
			// The list is created before the length check and reset to null in the else branch.
			// Only that null value, not emptiness, decides between codes 22 and 23, so an empty
			// array still sends 22.
			allAssociations = new ArrayList<Association>();
			if(backResult != null && backResult.length() > 25){
				JSONArray array = new JSONArray(backResult);
				for(int i = 0;i < array.length();i++){
					JSONObject object = (JSONObject) array.opt(i);
					Association association = new Association();
					association.setAssoNo(object.getString("asso_no"));
					association.setAssoName(object.getString("asso_name"));
					association.setAssoHeadUrl(object.getString("asso_headurl"));
					association.setAssoType(object.getInt("asso_type"));
					association.setRegisterTime(object.getString("register_time"));
					association.setAttentionNum(object.getInt("attention_num"));
					// Only an "is_top" value of exactly 1 counts as pinned; 0, 2 or any other
					// integer maps to false.
					association.setTop(object.getInt("is_top") == 1 ? true : false);
					allAssociations.add(association);
				}
			}else{
				allAssociations = null;
			}
			
			if(allAssociations != null){
				msg = handler.obtainMessage();
				msg.what = 22;
				msg.obj = allAssociations;
				handler.sendMessage(msg);
			}else{
				msg = handler.obtainMessage();
				msg.what = 23;
				handler.sendMessage(msg);
			}
		} catch (JSONException e1) {
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
	}

}
