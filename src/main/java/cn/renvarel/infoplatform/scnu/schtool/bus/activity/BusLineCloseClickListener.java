/*
 * Ends the owning BusLineAty when the view it is attached to is clicked, which returns to the
 * previous screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.view.View;

/**关闭按钮的监听器*/
final class BusLineCloseClickListener implements
        View.OnClickListener {

	BusLineCloseClickListener(BusLineAty busLineAty){
    	owner = busLineAty;
    }
    final BusLineAty owner;

    @Override
    public final void onClick(View view) {
     //关闭当前Activity
    	owner.finish();
    }
}
