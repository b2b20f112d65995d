/*
 * Reports the result of a QQ share as a short toast, reaching the Context through the task's
 * ShareHelper (owner.owner).
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqShareListener implements IUiListener {
	final QqShareTask owner;

	QqShareListener(QqShareTask owner) {
		this.owner = owner;
	}

	// 分享成功回调
	@Override
	public void onComplete(JSONObject response) {
		Toast.makeText(owner.owner.context, "成功分享", Toast.LENGTH_SHORT)
				.show();
	}

	// 分享失败回调
	@Override
	public void onError(UiError e) {
		Toast.makeText(owner.owner.context,
				"错误" + e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	// 取消分享回调
	@Override
	public void onCancel() {
		// Cancel is silent only when the helper's reqType is 5; any other value, including the
		// default 1, shows a toast.
		if (owner.owner.reqType != 5) {
			Toast.makeText(owner.owner.context, "取消分享",
					Toast.LENGTH_SHORT).show();
		}
	}
}
