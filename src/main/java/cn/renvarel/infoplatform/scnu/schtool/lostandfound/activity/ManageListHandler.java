/*
 * Runs on the main thread and applies results posted by the worker tasks. 301 binds a new adapter
 * over owner.items and sets the row click listener. 302 reports a deletion, marks the list changed
 * and calls loadData. 999 shows a network error.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafManageAdapter;

// 主线程读写列表项并刷新
final class ManageListHandler extends Handler {
	final LafManageListAty owner;
	
	ManageListHandler(LafManageListAty aty) {
		owner = aty;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The loading dialog is closed before any code is handled, unknown codes included.
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 301:
			// 初始化列表
			owner.adapter = new LafManageAdapter(owner, owner.items);
			owner.listView.setAdapter(owner.adapter);
			owner.listView.setOnItemClickListener(owner.itemClickListener);
			Log.i("laf", owner.TAG + "set listener success");
			break;
		case 302:
			// 删除成功
			Toast.makeText(owner, "删除成功", Toast.LENGTH_SHORT).show();
			// The flag is set before reloading, so it records that a deletion happened even if the
			// reload later fails.
			owner.changed = true;
			owner.loadData();
			break;
		case 999:
			Toast.makeText(owner, "网络异常,获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
