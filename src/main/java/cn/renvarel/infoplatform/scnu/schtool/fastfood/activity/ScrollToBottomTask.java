/*
 * Posted from onCreate to the detail ScrollView. When it runs on the UI thread, it scrolls the
 * view to its bottom.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable{

	final Fastfood_menu_detail detailActivity;
	
	ScrollToBottomTask(Fastfood_menu_detail _this){
		detailActivity = _this;
	}
	
	@Override
	public final void run(){
		detailActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
