/*
 * Requests the signed-in user's own items of owner.type, passing owner.totalNum as the page
 * number. It stores the parsed list in owner.items and sends 301. An empty reply or a parse
 * exception sends 999 instead.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class LoadMyLafTitlesTask implements Runnable {
	final LafManageListAty owner;
	
	LoadMyLafTitlesTask(LafManageListAty aty) {
		owner = aty;
	}
	
	@Override
	public final void run() {
		Log.i("laf", owner.TAG+owner.type);
		String result = new HttpClient().post(
				new String[] {"pageNum", "user_no","laf_type"}, 
				new String[] {owner.totalNum+"", MyApplication.getInstance().getUserInfo().account, owner.type}, 
				"http://campus-info.example/index.php/lostandfound_c/getMyselfLAFTitle"); 
				 
		Log.i("laf", owner.TAG+result);
		if (result.length() > 0) {
			try {
				// items is replaced rather than appended to before 301, so the handler builds its
				// adapter from this reply alone.
				owner.items = owner.parseList(result);
				owner.handler.sendEmptyMessage(301);
			} catch (Exception e) {
				owner.handler.sendEmptyMessage(999);
				e.printStackTrace();
			}
		} else {
			owner.handler.sendEmptyMessage(999);
		}
	}
}
