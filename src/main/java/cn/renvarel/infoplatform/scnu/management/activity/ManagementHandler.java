/*
 * Handles results posted by the fragment's background work on the fragment's thread: 407 shows the
 * downloaded avatar, 301 and 302 handle update-check results, 801 marks the user certified and
 * saves that, and 802 reports a failed certification.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.io.File;

final class ManagementHandler extends Handler {
	
	final ManagementFragment owner;

	ManagementHandler(ManagementFragment n1) {
		owner = n1;
	}

	public final void handleMessage(Message msg) {
		// Every message closes the loading dialog first, including ones unrelated to certification
		// such as 407.
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (msg.what) {

		case 407:
			owner.headImageView.setImageURI(Uri
					.fromFile(new File(owner.currentUser.avatarPath)));
			owner.headImgUri = owner.currentUser.avatarPath;
			break;
		case 301:
			if (owner.updateChecker != null) {
				owner.updateChecker.showUpdateDialog();
			}
			break;
		case 302:
			Toast.makeText(owner.getActivity(), "恭喜您，已经是最新版本",
					Toast.LENGTH_SHORT).show();
			break;
		case 801:
			Toast.makeText(owner.getActivity(), "认证成功", Toast.LENGTH_SHORT)
					.show();
			// Set on the application's record and saved, so it survives a restart; refreshUserInfo
			// then rebuilds the header from that same record.
			MyApplication.getInstance().getUserInfo().certified = "1";
			UserInfoStore store = new UserInfoStore(
					owner.getActivity());
			store.saveUserInfo(MyApplication
					.getInstance().getUserInfo());
			owner.refreshUserInfo();
			owner.startRefresh();
			break;
		case 802:
			Toast.makeText(
					owner.getActivity(),
					"认证失败,请检查学号，密码是否正确，网络连接是否正常或稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
