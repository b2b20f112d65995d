/*
 * Posts a new comment on a club activity from its own thread, sending the activity id, user
 * number, nickname and content, and tells a Handler whether it succeeded with what 13 or 14.
 */
package cn.renvarel.infoplatform.scnu.association.remote;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public final class ReleaseCommentTask extends Thread{
	private Handler handler;
	private String aaId;
	private String fromUserNo;
	private String nickname;
	private String content;
	
	public ReleaseCommentTask(Handler handler,String aaId,String fromUserNo,String nickname,String content){
		this.handler = handler;
		this.aaId = aaId;
		this.fromUserNo = fromUserNo;
		this.nickname = nickname;
		this.content = content;
	}

	@Override
	public void run() {
		Message msg;
		
		String[] keys = new String[]{"aa_id","from_user_no","user_nickname","content"};
		String spec = "http://campusinfo.example/index.php/association_c/releaseAssoActivityCommtent";
		
		HttpClient httpClient = new HttpClient();
		String backResult = httpClient.requestWithParams(keys, new String[]{aaId,fromUserNo,nickname,content}, spec);
		
		// 返回结果以“RIGHT”开头则认为发布成功
		boolean isRight = true;
		// Success needs a reply of at least five characters that begins with "RIGHT". So "RIGHT"
		// or "RIGHT:42" gives 13, while null, "RIG" or "right" gives 14. The length check also
		// keeps the charAt calls below within bounds.
		if(backResult == null || backResult.length() < 5){
			isRight = false;
		}else{
			// Compares the first five characters one by one and stops at the first mismatch.
			for(int i = 0;i < 5;i++){
				 if("RIGHT".charAt(i) != backResult.charAt(i)){
					 isRight = false;
					 break;
				 }
			}
		}
		if(isRight){
			msg = handler.obtainMessage();
			msg.what = 13;
			handler.sendMessage(msg);
		}else{
			msg = handler.obtainMessage();
			msg.what = 14;
			handler.sendMessage(msg);
		}
		
	}

}
