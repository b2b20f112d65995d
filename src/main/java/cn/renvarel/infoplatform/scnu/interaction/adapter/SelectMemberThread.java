/*
 * Sends a member-selection request for one post and user from its own thread, then reports the
 * outcome to the given Handler as a message code. A fresh TeamCategory is built for each request,
 * and its client posts the item id and user number as key/value pairs.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.TeamCategory;

final class SelectMemberThread extends Thread {

	final AttendedListAdapter adapter;

	private String itemId;

	private String userNo;

	private Handler handler;

	public SelectMemberThread(AttendedListAdapter adapter, String itemId,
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

		String result = null;
		TeamCategory teamCategory = new TeamCategory();
		String[] keys = { "it_id", "to_user_no" };
		String[] values = { this.itemId, this.userNo };
		result = teamCategory.client.post(keys, values,
				"http://campus-app.example/index.php/interteam_c/interTeamSelectMember");

		boolean isSuccess = false;
		boolean isExceed = false;

		// A reply of "RIGHT" gives code 151 and "EXCEED" gives 152. Any other reply, including
		// null, gives 150.
		if (result != null) {
			if (result.equals("RIGHT")) {
				isSuccess = true;
			} else if (result.equals("EXCEED")) {
				isExceed = true;
			}
		}

		if (isSuccess) {
			Message msg = this.handler.obtainMessage();
			msg.what = 151;
			this.handler.sendMessage(msg);
		} else if (isExceed) {
			Message msg = this.handler.obtainMessage();
			msg.what = 152;
			this.handler.sendMessage(msg);
		} else {
			Message msg = this.handler.obtainMessage();
			msg.what = 150;
			this.handler.sendMessage(msg);
		}
	}

}
