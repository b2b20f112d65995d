/*
 * Reports a Qzone share outcome as a toast via owner.owner.context; unlike the QQ listener, cancel
 * shows a toast whatever reqType holds.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QzoneShareListener implements IUiListener {
	final QzoneShareTask owner;

	QzoneShareListener(QzoneShareTask owner) {
		this.owner = owner;
	}

	// 分享成功回调
	@Override
	public void onComplete(JSONObject response) {
		Toast.makeText(owner.owner.context, "成功分享",
				Toast.LENGTH_SHORT).show();
	}

	// 分享失败回调
	@Override
	public void onError(UiError e) {
		// errorMessage is appended straight after the prefix, so a null message shows as the text
		// null.
		Toast.makeText(owner.owner.context,
				"错误" + e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	// 取消分享回调
	@Override
	public void onCancel() {
		Toast.makeText(owner.owner.context, "取消分享",
				Toast.LENGTH_SHORT).show();
	}
}
