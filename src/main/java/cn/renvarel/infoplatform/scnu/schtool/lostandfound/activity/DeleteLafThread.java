/*
 * Runs on a worker thread to post the signed-in account and the given ID text to the delete
 * endpoint, then reports to the owner's handler: 302 when the reply is exactly "RIGHT", 999 for
 * any other reply, including null.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

// 删除失物
final class DeleteLafThread extends Thread
{
	private final StringBuilder lafIds;
	final LafManageListAty owner;
	DeleteLafThread(LafManageListAty aty,StringBuilder ids) {
		owner = aty;
		// Only the builder reference is kept, and its text is read with toString() when run()
		// executes, so edits made to it before then are sent.
		this.lafIds=ids;
	}
	
	@Override
	public final void run()
	{
		HttpClient client = new HttpClient();
		String result = client.post(
				new String[]{"user_no","laf_ids"},
				new String[]{MyApplication.getInstance().getUserInfo().account ,lafIds.toString()},
				"http://campus-info.example/index.php/lostandfound_c/deleteMyselfLAF");
		
		Log.i("laf",owner.TAG+result);
		if("RIGHT".equals(result))
		{
			owner.handler.sendEmptyMessage(302);
		}else
		{
			owner.handler.sendEmptyMessage(999);
		}
		
	}
}
