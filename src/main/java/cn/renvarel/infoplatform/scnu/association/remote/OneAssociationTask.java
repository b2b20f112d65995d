/*
 * Fetches the details of one club by its number on a separate thread and sends the result to a
 * Handler. The response is parsed as a single JSON object into an Association that, unlike in the
 * list tasks, also carries the introduction text. The caller gets what 22 with the Association in
 * obj, 23 when the response is null or 25 characters or fewer, and 15 on malformed JSON. These
 * codes match AllAssociationsTask, but here obj is a single Association rather than a list.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneAssociationTask extends Thread{
	
	private Context context;
	private Handler handler;
	private String assoNo;
	
	public OneAssociationTask(Context context,Handler handler,String assoNo){
		this.context = context;
		this.handler = handler;
		this.assoNo = assoNo;
	}

	
	@Override
	public void run() {
		Message msg;
		String[] keys = new String[]{"asso_no"};
		try {
			String spec = "http://campusinfo.example/index.php/association_c/getOneAssociationInfor";
			
			HttpClient httpClient = new HttpClient();
			String backResult = httpClient.requestWithParams(keys, new String[]{assoNo}, spec);
			
			Association association = null;
			if(backResult != null && backResult.length() > 25){
				association = new Association();
				JSONObject object = new JSONObject(backResult);
				association.setAssoNo(object.getString("asso_no"));
				association.setAssoName(object.getString("asso_name"));
				association.setAssoHeadUrl(object.getString("asso_headurl"));
				// The key is read as spelled here, "asso_introdution"; a response without that
				// exact key makes getString throw, and the caller gets code 15.
				association.setAssoIntroduction(object.getString("asso_introdution"));
				association.setAssoType(object.getInt("asso_type"));
				association.setRegisterTime(object.getString("register_time"));
				association.setAttentionNum(object.getInt("attention_num"));
				// The club is pinned only when is_top is exactly 1.
				association.setTop(object.getInt("is_top") == 1 ? true : false);
			}
			
			if(association != null){
				msg = handler.obtainMessage();
				msg.what = 22;
				msg.obj = association;
				handler.sendMessage(msg);
			}else{
				msg = handler.obtainMessage();
				msg.what = 23;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
		
	}

}
