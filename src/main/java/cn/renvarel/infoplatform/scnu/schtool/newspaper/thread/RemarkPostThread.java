/*
 * Background thread that submits a comment on a newspaper. It posts what 13 to the caller's
 * Handler when the server replies exactly "RIGHT", or 14 for any other reply.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.thread;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public final class RemarkPostThread extends Thread {

	public RemarkPostThread(Handler handler, String remarkId, String userNo, String userName, 
			String remarkContent) {
		this.handler = handler;
		this.remarkId = remarkId;
		this.userNo = userNo;
		this.userName = userName;
		this.remarkContent = remarkContent;
	}
	
	private Handler handler ;
	private String remarkId;
	private String userNo;
	private String userName;
	private String remarkContent;
	
	@Override
	public final void run() {
		
		boolean vote = false;
		HttpClient hc = new HttpClient();
		// The remarkId argument is sent as the newspaper id parameter "np_id"; the two arrays pair
		// names and values by position.
		String[] tagNomes = {"np_id", "userNo", "userName", "rmContent"};
		String[] definitionList = {remarkId, userNo, userName, remarkContent};
		String url = "http://campus-app.example/index.php/newspaper_c/newspaper_remark";
		String result = hc.sendRequest(tagNomes, definitionList, url);
		// The match is exact and case-sensitive, so a reply with surrounding whitespace counts as
		// a failure.
		if(result.equals("RIGHT"))
			vote = true;

		if(vote) {
			Message message = handler.obtainMessage();
			message.what = 13;
			handler.sendMessage(message);
		}
		else {
			Message message = handler.obtainMessage();
			message.what = 14;
			handler.sendMessage(message);
		}
	}
}
