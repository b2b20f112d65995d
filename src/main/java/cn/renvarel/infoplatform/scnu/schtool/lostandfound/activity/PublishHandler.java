/*
 * Main-thread dispatcher for the publish screen's background steps. Posting the topic ends in 401
 * when there are no images, or in 406, which starts the image uploads. Each successful upload
 * sends 407, and once every slot up to the image count is flagged, the handler sends itself 401.
 * That shows success, returns result code 401 and closes the screen. 402 swaps the commit button
 * for a resend button, 408 fills the college spinner, and 999 shows a network error.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

final class PublishHandler extends Handler {
	final LafPublishAty owner;
	
	PublishHandler(LafPublishAty aty) {
		owner = aty;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 401:
			// 发表成功
			Toast.makeText(owner, "发表主题成功", Toast.LENGTH_SHORT).show();
			Intent intent = owner.getIntent();
			owner.setResult(401, intent);
			owner.finish();
			break;
		case 402:
			// 图片发送失败
			Toast.makeText(owner, "发送图片失败", Toast.LENGTH_SHORT).show();
			owner.resendButton.setVisibility(View.VISIBLE);
			owner.commitButton.setVisibility(View.GONE);
			break;
		case 406:
			// 上传失物图片
			owner.uploadImages(owner.imagePaths.toString());
			break;
		case 407:
			// 图片上传完毕
			if (owner.imagePathList.size() == 1) {
				if (owner.slotFlags[0]) {
					owner.handler.sendEmptyMessage(401);
				}
			} else if(owner.imagePathList.size() == 2) {
				if (owner.slotFlags[0] && owner.slotFlags[1]) {
					owner.handler.sendEmptyMessage(401);
				}
			} else if (owner.imagePathList.size() == 3) {
				if (owner.slotFlags[0] && owner.slotFlags[1] && owner.slotFlags[2]) {
					owner.handler.sendEmptyMessage(401);
				}
			} 
			break;
		case 408:
			// 初始化学院列表
			owner.collegeAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, owner.institutes);
			owner.collegeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			owner.collegeSpinner.setAdapter(owner.collegeAdapter);
			// The listener is attached only after the adapter holds the loaded institutes, so its
			// index lookup matches the spinner.
			owner.collegeSpinner.setOnItemSelectedListener(new InstituteSelectListener(owner));
			break;
		case 999:
			// 网络异常
			Toast.makeText(owner, "网络异常,请检查网络设置后稍后重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
