/*
 * Run on the thread that onResume starts. It loads page 0 of the remarks and then the product
 * detail, and each step posts its own message to DetailHandler.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

final class LoadDetailTask implements Runnable{
		
	final Fastfood_menu_detail detailActivity;
	
	LoadDetailTask(Fastfood_menu_detail _this){
		detailActivity = _this;
	}
	
	@Override
	public final void run(){
		detailActivity.loadFirstRemarks();
		detailActivity.loadDetail();
	}
}
