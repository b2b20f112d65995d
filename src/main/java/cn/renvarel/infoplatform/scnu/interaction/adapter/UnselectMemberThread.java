/*
 * Sends an unselect request for one user on one post from a background thread and reports the
 * result to the given Handler. It sends code 161 when the reply is exactly "RIGHT", and 160 for
 * any other reply or a null one.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.TeamCategory;

final class UnselectMemberThread extends Thread {

	final AttendedListAdapter adapter;

	private String itemId;

	private String userNo;

	private Handler handler;

	public UnselectMemberThread(AttendedListAdapter adapter, String itemId,
			String userNo, Handler handler) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.userNo = userNo;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// As with any Thread built without a Runnable, this call does nothing.
		super.run();

		// A fresh TeamCategory is built for each request, and its client posts the item id and
		// user number as key/value pairs.
		TeamCategory teamCategory = new TeamCategory();
		String[] keys = { "it_id", "to_user_no" };
		String[] values = { this.itemId, this.userNo };
		String result = teamCategory.client.post(keys, values,
				"http://campus-app.example/index.php/interteam_c/interTeamNotSelectMember");

		boolean isSuccess = (result != null && result.equals("RIGHT")) ? true
				: false;

		if (isSuccess) {
			Message msg = this.handler.obtainMessage();
			msg.what = 161;
			this.handler.sendMessage(msg);
		} else {
			Message msg = this.handler.obtainMessage();
			msg.what = 160;
			this.handler.sendMessage(msg);
		}
	}
}
