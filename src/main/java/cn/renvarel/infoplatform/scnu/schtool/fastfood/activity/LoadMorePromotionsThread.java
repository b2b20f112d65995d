package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Message;

import java.util.List;

/**
 * 分页加载线程
 */
final class LoadMorePromotionsThread extends Thread {
	final PromotionsFragment fragment;
	LoadMorePromotionsThread(PromotionsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Requests the page saved in pageIndex by onScroll.
		List promotions = fragment.fetchPromotions(fragment.pageIndex);
		Message msg = fragment.handler.obtainMessage();
		if (promotions.size() != 0) {
			// Items are handed to the UI thread, which adds them and notifies.
			msg.obj = promotions;
			msg.what = 2;
		} else {
			msg.what = 3;
		}
		fragment.handler.sendMessage(msg);
	}
}
