/*
 * Handles results from the join, cancel-join and list-loading threads for TeamOwnerAdapter. A
 * successful join or cancel updates the button text and attend status, sets needsReload and
 * reloads the list. List results either hide the list or append the attendees received.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

final class TeamOwnerHandler implements Handler.Callback {

	final TeamOwnerAdapter owner;

	TeamOwnerHandler(TeamOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 120:
			// 确定参加异常处理
			owner.toastHelper.showShortToast("确定参加失败");
			break;

		case 121:
			owner.toastHelper.showShortToast("确定参加成功");
			owner.sendApplyCountUp();
			((Button) owner.attendButton).setText("取消");
			owner.post.setAttendStatus("1");
			owner.notifyDataSetChanged();
			owner.needsReload = true;
			owner.loadTeamList();
			break;

		case 122:
			// 已经参加异常处理
			owner.toastHelper.showShortToast("亲，你已经参加过了");
			break;

		case 130:
			// 取消参加异常处理
			owner.toastHelper.showShortToast("取消参加失败");
			break;

		case 131:
			owner.toastHelper.showShortToast("取消参加成功");
			owner.sendApplyCountDown();
			((Button) owner.attendButton).setText("参加");
			owner.post.setAttendStatus("0");
			owner.notifyDataSetChanged();
			owner.needsReload = true;
			owner.loadTeamList();
			break;

		case 140:
			// 获取组队列表异常处理
			owner.toastHelper.showShortToast("获取组队列表失败");
			break;

		case 141:
			// needsReload makes the first list result after a join or cancel replace the shown
			// entries rather than add to them.
			if (owner.needsReload) {
				owner.attendeeAdapter.clear();
				owner.needsReload = false;
			}

			// With no header built yet, the hide is stored in listHidden for createHeaderView to
			// apply.
			if (owner.attendedListLayout == null) {
				owner.listHidden = true;
				break;
			}

			if (owner.attendedListLayout.getVisibility() == View.VISIBLE) {
				owner.attendedListLayout.setVisibility(View.GONE);
			}
			break;

		case 142:
			if (owner.needsReload) {
				owner.attendeeAdapter.clear();
				owner.needsReload = false;
			}
			// msg.obj is taken as an ArrayList of attendees; a null or empty list adds nothing.
			owner.attendeeAdapter.addAttendees((ArrayList) msg.obj);
			// attendees again: the list shows once more, also in headers built later
			owner.listHidden = false;
			if (owner.attendedListLayout != null)
				owner.attendedListLayout.setVisibility(View.VISIBLE);
			break;

		default:
			// 未知异常处理
			owner.toastHelper.showShortToast("未知异常");
			break;
		}
		return false;
	}
}
