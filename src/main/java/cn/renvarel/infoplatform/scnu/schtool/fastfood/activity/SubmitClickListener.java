/*
 * On a click, copies the chosen delivery time and memo into the activity, and for the submit
 * button builds the order array and posts it on a new thread.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

import org.json.JSONArray;

/**
 * 提交订单点击监听器
 */
final class SubmitClickListener implements View.OnClickListener {
	final Fastfood_order_submit activity;
	
	SubmitClickListener(Fastfood_order_submit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 送达时间
		activity.predictTime = activity.timeSpinner.getSelectedItem().toString();
		// 备注
		activity.memo = activity.memoEdit.getText().toString();
		switch (v.getId()) {
		case R.id.fastfood_ordersubmit_button:
			JSONArray orderArray = activity.buildOrderArray();
			// No request is sent when the array is null or empty.
			if(orderArray != null && orderArray.length() > 0)
				new Thread(new SubmitRunnable(this, orderArray)).start();
			break;
		}
	}
}
