package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 评价处理器
 * 
 */
final class OrderEvaluateHandler extends Handler {
	final Fastfood_order_evaluate activity;
	
	OrderEvaluateHandler(Fastfood_order_evaluate fastfood_order_evaluate) {
		this.activity = fastfood_order_evaluate;
	}
	
	public final void handleMessage(Message msg) {
		// what 0 closes the screen; what 1 keeps the screen open, so the user can retry.
		switch (msg.what) {
		case 0:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "评价成功!", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "评价失败!", Toast.LENGTH_SHORT).show();
		// Case 1 falls through into default, which only breaks.
		default:
			break;
		}
	}
}
