/*
 * Checks the evaluation form on the submit click and, when valid, shows the loading dialog and
 * hands order, product, user nickname, rating and remark to the activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * 点击监听器
 * 
 */
final class OrderEvaluateClickListener implements View.OnClickListener {
	final Fastfood_order_evaluate activity;
	OrderEvaluateClickListener(Fastfood_order_evaluate fastfood_order_evaluate) {
		this.activity = fastfood_order_evaluate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fastfood_order_evaluate_submit:

			String remark = activity.remarkEdit.getText().toString();
			float rating = activity.rating;
			// The remark needs at least five characters, so "good" is rejected; a rating of 0
			// means no stars were chosen.
			if (remark == null || remark.length() <= 4) {
				Toast.makeText(activity, "内容太短!", Toast.LENGTH_SHORT).show();
			} else if (rating == 0) {
				Toast.makeText(activity, "还没进行星级评价!", Toast.LENGTH_SHORT).show();
			} else {
				activity.loadingDialog.show();
				// The rating is sent as text, so 4.0f becomes "4.0".
				activity.doEvaluate(activity.orderId, activity.productId, MyApplication.getInstance().getUserInfo().nickname, rating + "", remark);
			}
			break;
		}
	}
}
