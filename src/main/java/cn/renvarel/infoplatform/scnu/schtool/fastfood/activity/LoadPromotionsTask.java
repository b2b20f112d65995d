/*
 * Wrapper that lets the fragment's initial promotions load run on its own thread from onResume.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

/**
 * 加载初始的促销数据列表
 */
final class LoadPromotionsTask implements Runnable {
	final PromotionsFragment fragment;
	LoadPromotionsTask(PromotionsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadPromotions();
	}
}
