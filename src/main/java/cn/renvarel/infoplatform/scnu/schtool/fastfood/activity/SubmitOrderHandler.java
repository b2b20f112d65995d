/*
 * Shows the order submission result; the loading dialog closes for every outcome, and only success
 * saves the contact details, clears the cart and closes the screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.ShoppingCart;

/**
 * 订单提交处理器
 * 
 */
final class SubmitOrderHandler extends Handler {
	final Fastfood_order_submit activity;
	SubmitOrderHandler(Fastfood_order_submit activity){
		this.activity = activity;
	}
	
	
	public final void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "提交成功,可在订单查看状态", Toast.LENGTH_SHORT).show();
			// The address, phone and memo are kept in private preferences under fixed keys.
			SharedPreferences settings = activity.getSharedPreferences("FASTFOOD_USERINFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("FastfoodAddr", activity.addrEdit.getText().toString());
			editor.putString("FastfoodTel", activity.telEdit.getText().toString());
			editor.putString("FastfoodMemo", activity.memo);
			editor.commit();
			// Result code 1 with the activity's intent reports success to the screen that started
			// this one.
			activity.setResult(1, activity.intent);
			ShoppingCart.clear();
			activity.finish();
			break;
		case 2:
			// Failure codes only show a message; the screen stays open with its input, so the
			// order can be sent again.
			Toast.makeText(activity, "手机号码有误,提交失败!", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "提交失败,账号异常,两天后才能恢复正常!", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "提交失败,有些菜单已下架!", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity, "未知错误,提交失败!", Toast.LENGTH_SHORT).show();
		}
	}
}
