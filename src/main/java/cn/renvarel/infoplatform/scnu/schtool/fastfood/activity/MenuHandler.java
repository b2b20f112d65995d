/*
 * Applies load results on the handler's thread: what 1 builds the list from the fragment's stored
 * products, what 2 appends the page carried in the message, and what 3 only closes the loading
 * dialog.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * 菜单处理器
 */
final class MenuHandler extends Handler {
	final MenuFragment fragment;
	MenuHandler(MenuFragment fragment){
		this.fragment = fragment;
	}
	
	 /*
	 * 此处会在获取到数据时创建Adapter添加到列表框
	 */
	public final void handleMessage(Message msg) {
		// Every message is logged with the current total first.
		Log.e("Test","当前总item为:"+fragment.totalCount+"条");
		switch (msg.what) {
		case 1:
			fragment.loadingDialog.dismiss();
			fragment.showProducts(fragment.products);
			break;
		case 2:
			fragment.loadingDialog.dismiss();
			fragment.adapter.addItems((List) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 3:
			fragment.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
