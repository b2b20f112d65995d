/*
 * Applies the results that the detail screen's worker threads post, running on the looper of the
 * thread that builds the activity, and chooses the step by message.what. Those threads write the
 * activity's fields (remarks, productInfo) before they send, and the cases read those fields back.
 * Cases 1 to 3 and the default case close the loading dialog.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.CommentAdapter;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.util.List;

final class DetailHandler extends Handler{
	
	final Fastfood_menu_detail detailActivity;
	
	DetailHandler(Fastfood_menu_detail _this){
		detailActivity = _this;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
        	/*
        	 * 首次加载评论
        	 */
			case 1:
			// Case 1 follows loadFirstRemarks, which has already replaced remarks with page 0. The
			// adapter built here must exist before any case 2 message arrives, because case 2 adds
			// to it.
			detailActivity.loadingDialog.dismiss();
			detailActivity.adapter = new CommentAdapter(detailActivity.remarks, detailActivity, detailActivity.imageCacheDir);
			detailActivity.listView.setAdapter(detailActivity.adapter);
			break;
			/*
			 * 加载更多评论
			 */
			case 2:
			detailActivity.loadingDialog.dismiss();
			// Case 2 gets its new page in message.obj from LoadMoreThread, not through a field.
			// The footer text goes back from the loading label to the tap prompt.
			detailActivity.adapter.addAll((List) message.obj);
			detailActivity.adapter.notifyDataSetChanged();
			detailActivity.footerText.setText("点击加载更多");
			break;
			/*
			 * 没有更多评论
			 */
			case 3:
			detailActivity.loadingDialog.dismiss();
			Toast.makeText(detailActivity, "所有数据加载完啦!", Toast.LENGTH_SHORT).show();
			break;
				/*
				 * 加载菜品详细信息
				 */
			case 4:
			// loadDetail sends 4 only when productInfo holds exactly one item, so index 0 is
			// always present here.
			FastFoodItem product = (FastFoodItem) detailActivity.productInfo.get(0); 
			detailActivity.addressView.setText(product.merchantAddress);
			detailActivity.merchantView.setText(product.merchantName);
			// A null or empty URL skips the image load, and the ImageView keeps whatever its
			// layout gives it.
			if (product.imageUrl != null && !product.imageUrl.isEmpty() ){
				detailActivity.imageLoader.displayImage(product.imageUrl, detailActivity.foodImage);
			}
			break;
				/*
				 * 加载菜品详细信息失败
				 */
			case 5:
			Toast.makeText(detailActivity, "当前网络很差!", Toast.LENGTH_SHORT).show();
			break;
		default:
			detailActivity.loadingDialog.dismiss();
			break;
		}
	}

}
