/*
 * Turns promotion load messages into UI changes: what 1 builds the adapter, what 2 appends a
 * fetched page, what 3 reports no more pages, what 4 reports no promotions, and every case closes
 * the loading dialog.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * 促销处理器
 */
final class PromotionsHandler extends Handler {
	final PromotionsFragment fragment;
	PromotionsHandler(PromotionsFragment fragment){
		this.fragment = fragment;
	}

	/* 
	 * 此处会在获取到数据时创建Adapter添加到列表框
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadingDialog.dismiss();
			fragment.showPromotions();
			break;
		case 2:
			fragment.loadingDialog.dismiss();
			// The worker's items are added and the list refreshed here, both on the UI thread.
			fragment.adapter.addAll((List) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 3:
			fragment.loadingDialog.dismiss();
			// Sent when a page fetched while scrolling comes back empty.
			Toast.makeText(fragment.getActivity(), "所有数据加载完啦!",
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			fragment.loadingDialog.dismiss();
			Toast.makeText(fragment.getActivity(), "暂时没有活动!",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			fragment.loadingDialog.dismiss();
			break;
		}
	}
}
