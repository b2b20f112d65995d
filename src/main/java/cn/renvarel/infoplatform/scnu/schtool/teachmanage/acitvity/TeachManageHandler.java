/*
 * Reacts to result codes posted by the activity's background work. 103 opens the score screen with
 * the student number, and 104 and 5 each show a short toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class TeachManageHandler extends Handler {
	final TeachManage activity;

	TeachManageHandler(TeachManage activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		// The dialog is closed for every message, known code or not, so no outcome leaves it on
		// screen.
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 103:
			intent = new Intent(this.activity, TeachManageScore.class);
			intent.putExtra("stu_no", this.activity.studentNo);
			this.activity.startActivity(intent);
			break;
		case 104:
			Toast.makeText(this.activity, "获取失败,请重新打开", 0).show();
			break;

		case 5:
			Toast.makeText(this.activity, "你还没有进行本学期的教学质量评价", 0).show();
			break;
		default:
			break;
		}
	}
}
