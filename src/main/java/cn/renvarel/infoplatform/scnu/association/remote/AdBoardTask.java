/*
 * Requests the club advertisement board with a parameterless request and sends the parsed entries
 * to a Handler from its own thread. Unlike the paged tasks, the response is a bare JSON array, and
 * each element maps to an Article with no paging totals. The caller receives what 20 with the
 * ArrayList in obj, 21 when the response is null or 25 characters or shorter, and 15 when parsing
 * fails.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdBoardTask extends Thread{
	
	private Context context;
	private Handler handler;

	
	public AdBoardTask(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	

	@Override
	public void run() {
		Message msg;
		ArrayList<Article> ads = null;
		
		try {
			//调用网络接口拿到社团广告信息
			HttpClient httpClient = new HttpClient();
			String spec = "http://campusinfo.example/index.php/association_c/getAssoADBoard";
			String backResult = httpClient.request(spec);
			// A long enough response holding an empty array still yields an empty, non-null list,
			// so the caller gets code 20 with zero ads rather than 21.
			if(backResult != null && backResult.length() > 25){
				JSONArray array = new JSONArray(backResult);
				ads = new ArrayList<Article>();
				for(int i = 0;i < array.length();i++){
					JSONObject object = (JSONObject) array.opt(i);
					// asso_headurl is not read here, so ad Articles leave that field unset.
					Article article = new Article();
					article.setAaId(object.getString("aa_id"));
					article.setAssoNo(object.getString("asso_no"));
					article.setAssoName(object.getString("asso_name"));
					article.setTitle(object.getString("title"));
					article.setTitleImageUrl(object.getString("title_image_url"));
					article.setDigest(object.getString("digest"));
					article.setEditTime(object.getString("edit_time"));
					article.setContentUrl(object.getString("content_url"));
					article.setBrowseCount(object.getInt("browse_count"));
					article.setReplyCount(object.getInt("reply_count"));
					ads.add(article);
				}
			}
			
			if(ads != null){
				msg = handler.obtainMessage();
				msg.what = 20;
				msg.obj = ads;
				handler.sendMessage(msg);
			}else{
				msg = handler.obtainMessage();
				msg.what = 21;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg = handler.obtainMessage();
			msg.what = 15;
			handler.sendMessage(msg);
		}
		
	}

}
