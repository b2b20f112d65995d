/*
 * Background thread that sends a vote of the given type for one comment, passing voteType
 * unchanged as "rm_Uptype". It posts what 9 to the caller's Handler on an exact "RIGHT" reply, or
 * 10 otherwise.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.thread;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public final class RemarkVoteThread extends Thread {

	public RemarkVoteThread(Handler handler, String remarkId, String voteType) {
		this.handler = handler;
		this.remarkId = remarkId;
		this.voteType = voteType;
	}
	
	private Handler handler ;
	private String remarkId;
	private String voteType;
	
	@Override
	public final void run() {
		boolean vote = false;
		HttpClient hc = new HttpClient();
		String[] tagNomes = {"rm_id", "rm_Uptype"};
		String[] definitionList = {remarkId, voteType};
		String url = "http://campus-app.example/index.php/newspaper_c/newspaper_remarkUp";
		String result = hc.sendRequest(tagNomes, definitionList, url);
		// Any other reply, including one with extra whitespace, reports failure; no JSON is parsed
		// here, so this thread never sends 15.
		if(result.equals("RIGHT"))
			vote = true;

		if(vote) {
			Message message = handler.obtainMessage();
			message.what = 9;
			handler.sendMessage(message);
		}
		else {
			Message message = handler.obtainMessage();
			message.what = 10;
			handler.sendMessage(message);
		}
	}
}
