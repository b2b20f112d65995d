/*
 * Fetches one page of comments for a club activity on its own thread and reports the outcome to
 * the caller's Handler as a Message. The activity id and page number are posted as the "aa_id" and
 * "pageNum" form fields. A response longer than 25 characters is parsed as a JSON object, and its
 * "totalNum", "pageSize" and "list" entries become the message payload. The caller starts the
 * thread and dispatches on msg.what: 6 carries the comment list, 8 means a parsed but empty page,
 * 7 means no usable response, and 15 means the JSON could not be parsed.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.ActivityCommentEntity;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityCommentListTask extends Thread{
	private Context context;
	private Handler handler;
	//社团活动ID
	private String aaId;
	//页码
	private String pageNum;
	/**
	 * Filled from the response in run() and returned in arg1/arg2 so the caller can page; both
	 * stay 0 unless a response was parsed.
	 */
	private int totalNum;
	private int pageSize;
	
	public ActivityCommentListTask(Context context,Handler handler,String aaId,String pageNum){
		this.context = context;
		this.handler = handler;
		this.aaId = aaId;
		this.pageNum = pageNum;
	}

	
	@Override
	public void run() {
		Message msg;
		JSONObject object_result;
		JSONArray array;
		String[] keys = new String[]{"aa_id","pageNum"};
		
		try {
			String spec = "http://campusinfo.example/index.php/association_c/getAssoActivityCommentList";
			
			HttpClient httpClient = new HttpClient();
			String backResult = httpClient.requestWithParams(keys, new String[]{aaId,pageNum}, spec);
			
			LinkedList<ActivityCommentEntity> comments = null;
			// A null or short response leaves comments null, which later selects code 7 rather
			// than the empty-page code 8.
			if(backResult != null && backResult.length() > 25){
				object_result = new JSONObject(backResult);
				comments = new LinkedList<ActivityCommentEntity>();
				
				// getInt throws JSONException when either key is missing, so the whole page is
				// reported as code 15 even if a list was present.
				totalNum = object_result.getInt("totalNum");
				pageSize = object_result.getInt("pageSize");
				
				// Without a "list" key the list stays empty and the caller gets code 8.
				if(object_result.has("list")){
					array = object_result.getJSONArray("list");
					if(array != null){
						for(int i = 0;i < array.length();i++){
							JSONObject object = (JSONObject) array.opt(i);
							ActivityCommentEntity activityComment = new ActivityCommentEntity();
							activityComment.setUserAvatar(object.getString("user_avatar"));
							activityComment.setUserNo(object.getString("user_no"));
							activityComment.setUserNickname(object.getString("user_nickname"));
							activityComment.setContent(object.getString("content"));
							activityComment.setPublishTime(object.getString("publish_time"));
							comments.add(activityComment);
						}
					}
				}
			}
			
			if(comments != null){
				if(comments.size() == 0){
					msg = handler.obtainMessage();
					msg.what = 8;
					handler.sendMessage(msg);
				}else{
					msg = handler.obtainMessage();
					msg.what = 6;
					msg.obj = comments;
					msg.arg1 = totalNum;
					msg.arg2 = pageSize;
					handler.sendMessage(msg);
				}
			}else{
				msg = handler.obtainMessage();
				msg.what = 7;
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
