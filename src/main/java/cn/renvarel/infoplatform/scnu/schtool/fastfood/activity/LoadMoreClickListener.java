/*
 * Handles taps on the remarks footer. While fewer remarks are held than totalCount, it shows the
 * loading label and asks for the next page. Otherwise it removes the footer and shows a toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.view.View;
import android.widget.Toast;

final class LoadMoreClickListener implements View.OnClickListener {
	
	final Fastfood_menu_detail detailActivity;
	
	LoadMoreClickListener(Fastfood_menu_detail _this){
		detailActivity = _this;
	}
		
	@Override
	public final void onClick( View view  ){
		// With totalCount 0, for example after an empty first page, the first tap removes the
		// footer at once.
		if( detailActivity.remarks.size() < detailActivity.totalCount ){
			detailActivity.footerText.setText("加载中...");
			detailActivity.loadMoreRemarks();
		}
		else
		{
			detailActivity.listView.removeFooterView(detailActivity.footerView);
			Toast.makeText(detailActivity, "已经加载完所有评论", Toast.LENGTH_SHORT).show();
		}
	}
	
}
